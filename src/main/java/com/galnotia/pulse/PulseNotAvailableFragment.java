/*
 * Shows a screen saying the service is unavailable, with a watch picture loaded by Glide and the
 * device's Android ID. A flag passed to newInstance travels through the arguments Bundle to
 * onCreate, and onCreateView uses it to show an extra connection-error message.
 */
package com.galnotia.pulse;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class PulseNotAvailableFragment extends Fragment {
    private boolean isCommonMetaFailure;

    /**
     * Storing the flag in the arguments Bundle lets it survive fragment recreation; onCreate reads
     * it back under the same key.
     */
    public static PulseNotAvailableFragment newInstance(boolean isCommonMeta) {
        PulseNotAvailableFragment fragment = new PulseNotAvailableFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCommonMetaFailure", isCommonMeta);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends the id directly to a fixed base address, with no encoding or separator checks.
     */
    public String getImageUrl(String imageId) {
        return "https://api.pulse.example/api/v1_0_0/cms/" + imageId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag stays false, so the error text keeps whatever visibility the
        // layout gives it.
        if (getArguments() != null) {
            isCommonMetaFailure = getArguments().getBoolean("isCommonMetaFailure");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pulse_not_available, container, false);
        TextView internetConnectionError = (TextView)view.findViewById(R.id.internet_connection_error_tv);
        TextView deviceIdTv = (TextView)view.findViewById(R.id.device_id_tv);
        ImageView watchImage = view.findViewById(R.id.watch_image);
        setImage(getImageUrl(Constant.WATCH_IMAGE_PATH), watchImage);
        if (isCommonMetaFailure) {
            internetConnectionError.setVisibility(View.VISIBLE);
        }
        // Reads the per-device Android ID through the attached activity's content resolver.
        String device_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceIdTv.setText("Your Device Id: "+device_id);
        return view;
    }

    public void setImage(String imgUrl, ImageView imageView) {
        try {
            // Skips loading once the activity is finishing; any exception is caught and printed
            // instead of propagating.
            if (!getActivity().isFinishing()) {
                Glide.with(this).load(imgUrl).into(imageView);
            }
        } catch (Exception e) {
            System.out.println("error :::"+e);
        }

    }

}
