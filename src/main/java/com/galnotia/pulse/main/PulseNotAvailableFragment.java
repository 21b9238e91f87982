/*
 * Shows a screen with a watch image loaded from a CMS URL, the device's Android ID and, when
 * requested, an error message. newInstance stores a boolean in the fragment arguments, and
 * onCreate copies it into a field before onCreateView runs. onCreateView then inflates the layout,
 * builds the image URL with buildCmsUrl, loads it with loadImage, shows the error text if the flag
 * is set, and writes the device id.
 */
package com.galnotia.pulse.main;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galnotia.pulse.Constant;

public class PulseNotAvailableFragment extends Fragment {
    private boolean commonMetaFailure ;

    /**
     * Keeping the flag in the arguments bundle lets it survive fragment recreation; onCreate reads
     * it back under the same key.
     */
    public static PulseNotAvailableFragment newInstance(boolean isCommonMetaFailure) {
        PulseNotAvailableFragment fragment = new PulseNotAvailableFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCommonMetaFailure", isCommonMetaFailure);
        fragment.setArguments(args);
        return fragment;
    }


    public String buildCmsUrl(String relativeUrl) {

        // For example, the relative path "img/w.png" becomes the host returned by Constant.cmsHost
        // followed by "/api/v1_0_0/cms/img/w.png".
        return Constant.cmsHost("https://api.cms.example") + "/api/v1_0_0/cms/" + relativeUrl;
    }
    public void loadImage(String url,ImageView imageView) {
        try {
            // Loading is skipped while the activity is finishing. Any exception, such as
            // getActivity() returning null after detach, is caught and printed, so an image
            // failure never stops view creation.
            if (!getActivity().isFinishing())
                Glide.with(this)
                        .load(url)
                        .into(imageView);
        } catch (Exception e) {
            System.out.println("error :::" + e);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag keeps its default value, false, and the error text stays as
        // the layout defines it.
        if (getArguments() != null) {
            commonMetaFailure = getArguments().getBoolean("isCommonMetaFailure");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pulse_not_available, container, false);
        TextView textView = (TextView)view.findViewById(R.id.internet_connection_error_tv);
        TextView deviceIdTextView = (TextView)view.findViewById(R.id.device_id_tv);
        ImageView watchImageView = (ImageView)view.findViewById(R.id.watch_image);
        String url = buildCmsUrl(Constant.WATCH_IMAGE_PATH);
        loadImage(url,watchImageView);
        if(commonMetaFailure) {
            textView.setVisibility(View.VISIBLE);
        }
        // The ANDROID_ID is read through the activity's content resolver, so this needs the
        // fragment to be attached.
        String Device_id = "Your Device Id: " + Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceIdTextView.setText(Device_id);
        return view;
    }


}
