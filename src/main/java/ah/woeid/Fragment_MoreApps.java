/*
 * Shows the more-apps layout in a dialog titled "More Apps" and dismisses itself when its OK
 * button is tapped. The button is looked up only after the layout has been inflated.
 */
package ah.woeid;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Dialog that shows the more apps screen, closed by its OK button.
 */
public class Fragment_MoreApps extends DialogFragment
{
	Button btnMoreAppsOk;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_moreapps, container, false);
		getDialog().setTitle("More Apps");
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// onViewCreated receives the view that onCreateView returned, so the button is found
		// inside the inflated layout.
		btnMoreAppsOk = (Button) view.findViewById(R.id.btnMoreAppsOK);

		btnMoreAppsOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});

	}
}
