package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import b.m.d.l;

import com.garrorel.autoclicker.R;

public class TermsDialogFragment extends l {

    @Override
    public int A0() {
        return R.style.FullScreenDialog;
    }

    public ConstraintLayout privacyLayout, termsLayout;
    public ConstraintLayout continueLayout;
    public CheckBox agreeCheckBox;

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        n0_2 = false;
        Dialog dialog = s0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        h().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View rootView = inflater.inflate(R.layout.dialog_services, null, false);

        agreeCheckBox = rootView.findViewById(R.id.checkBox2);
        continueLayout = rootView.findViewById(R.id.constraintLayout3);
        privacyLayout = rootView.findViewById(R.id.clPrivacy);
        termsLayout = rootView.findViewById(R.id.clTearms);

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(z(R.string.privacy)));
                x0(browserIntent);
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(z(R.string.tearms)));
                x0(browserIntent);
            }
        });


        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreeCheckBox.isChecked()){
                    z0(false, false);
                }else{
                    Toast.makeText(h(),"You must agree before proceeding",Toast.LENGTH_LONG).show();

                }

            }
        });


        return rootView;
    }






}
