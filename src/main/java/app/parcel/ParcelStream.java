/*
 * Stores fields in a Parcel as records of an int size, an int id and a payload, patching each size
 * in once its payload is written. It reads them back by walking the records between startPosition
 * and endPosition, and createChild opens a nested stream over the payload of the record just
 * found.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelStream extends ParcelBase
{
	public final Parcel parcel;
	public final SparseIntArray positions = new SparseIntArray();
	public final int startPosition;
	public final int endPosition;
	public final String prefix;
	
	public int currentField = -1;
	/**
	 * Offset of the next unread record header, while currentFieldId holds the id of the last
	 * header read, or -1 before any.
	 */
	public int readPosition = 0;
	public int currentFieldId = -1;
	
	public ParcelStream(Parcel parcel)
	{
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
	}
	
	public ParcelStream(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> write, ArrayMap<String, Method> read, ArrayMap<String, Class> classes)
	{
		super(write, read, classes);
		
		this.parcel = parcel;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		readPosition = startPosition;
		this.prefix = prefix;
	}
	
	// Writes a size placeholder followed by the field id; the size is filled in by endSizedField.
	@Override
	public void beginSizedField(int id)
	{
		endSizedField();
		currentField = id;
		positions.put(id, parcel.dataPosition());
		parcel.writeInt(0);
		parcel.writeInt(id);
	}
	
	@Override
	public void endSizedField()
	{
		if (currentField >= 0)
		{
			final int p1 = positions.get(currentField);
			final int p2 = parcel.dataPosition();
			
			parcel.setDataPosition(p1);
			// The size is measured from the placeholder, so it includes the 8-byte header: a field
			// begun at offset 100 whose payload ends at 120 records 20.
			parcel.writeInt(p2 - p1);
			parcel.setDataPosition(p2);
		}
	}
	
	// Fields are expected in ascending order of their ids compared as strings.
	@Override
	public boolean skipToField(int fieldId)
	{
		while (readPosition < endPosition)
		{
			if (currentFieldId == fieldId)
				return true;
			
			// Ids compare as strings, so 10 sorts before 9, and passing the wanted id in that
			// order means the field is absent.
			if (String.valueOf(currentFieldId).compareTo(String.valueOf(fieldId)) > 0)
				return false;
			
			parcel.setDataPosition(readPosition);
			final int len = parcel.readInt();
			currentFieldId = parcel.readInt();
			
			readPosition += len;
		}
		
		return currentFieldId == fieldId;
	}
	
	@Override
	public ParcelBase createChild()
	{
		// The child reads from the current data position up to the end of the record found by
		// skipToField, or to this stream's end if nothing was read yet; it shares the method and
		// class maps.
		return new ParcelStream(parcel,
			parcel.dataPosition(),
			readPosition == startPosition ? endPosition : readPosition,
			prefix + "  ",
			writeMethods,
			readMethods,
			classes);
	}
}
