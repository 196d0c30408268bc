/*
 * Full-screen dialog that holds the user until they tick the agreement box and press continue. Two
 * rows open the privacy and terms addresses, read from string resources, with an ACTION_VIEW
 * intent. Pressing continue without the tick shows a long toast and leaves the dialog open.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.garrorel.autoclicker.R;

public class TermsDialogFragment extends DialogFragment {

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    public ConstraintLayout privacyLayout, termsLayout;
    public ConstraintLayout continueLayout;
    public CheckBox agreeCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, back or an outside tap could close the dialog and skip the agreement.
        setCancelable(false);

        // This resizes the host activity's window, not the dialog's own window.
        getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent means the root view's layout params are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.dialog_services, null, false);

        agreeCheckBox = rootView.findViewById(R.id.checkBox2);
        continueLayout = rootView.findViewById(R.id.constraintLayout3);
        privacyLayout = rootView.findViewById(R.id.clPrivacy);
        termsLayout = rootView.findViewById(R.id.clTearms);

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy)));
                startActivity(browserIntent);
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tearms)));
                startActivity(browserIntent);
            }
        });


        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read at press time, so unticking it after ticking blocks continue
                // again.
                if(agreeCheckBox.isChecked()){
                    dismiss();
                }else{
                    Toast.makeText(getActivity(),"You must agree before proceeding",Toast.LENGTH_LONG).show();

                }

            }
        });


        return rootView;
    }






}
