/*
 * Shows a dialog titled "About Us" from the fragment_aboutus layout, which its OK button closes.
 */
package ah.woeid;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Fragment_AboutUs extends DialogFragment
{
	Button btnAboutOk;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
		getDialog().setTitle("About Us");
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The button is looked up here, after onCreateView has returned the inflated layout, and a
		// tap on it dismisses the dialog.
		btnAboutOk = (Button) view.findViewById(R.id.btnAboutOK);

		btnAboutOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});

	}
}
