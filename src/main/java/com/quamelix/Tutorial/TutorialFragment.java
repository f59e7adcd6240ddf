/*
 * Renders one tutorial page: an image chosen by page number and stored language, plus a done
 * button shown only on the final page. newInstance packs the page number, a title and the
 * CameFrmLogin flag into the argument bundle. onCreate unpacks the number and title, and
 * onCreateView uses the number to pick the image. Because the values travel in arguments, they
 * survive the system recreating the fragment. The done handler reads CameFrmLogin from those
 * arguments at click time.
 */
package com.quamelix.Tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelix.R;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.utils.SharedPreferenceHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TutorialFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TutorialFragment extends Fragment 
{
    // Store instance variables
    private String title;
    /**
     * One-based page number from 1 to 8; it selects the switch case in onCreateView.
     */
    private int page;

    // newInstance constructor for creating fragment with arguments
    public static TutorialFragment newInstance(int page, String title, Boolean CameFrmLogin)
    {
        // Values go into arguments rather than constructor parameters so the system can rebuild
        // the fragment with the same values.
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        args.putBoolean("CameFrmLogin", CameFrmLogin);
        fragment.setArguments(args);
        return fragment;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // A missing key yields 0, which matches no case below. In that case no image is loaded and
        // done keeps the visibility it has in the layout.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tutorial_fragment, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);

        TextView done = (TextView)view.findViewById(R.id.done);

        // Defaults to "ar" when no language is saved. The check is case-insensitive, so "AR" also
        // picks the ar drawables, and any other value picks the en ones.
        String language = SharedPreferenceHelper.getSharedPreferenceString(getActivity().getApplicationContext(), "language", "ar");
        // Each case loads its page's image through Glide with this fragment, so the load follows
        // the fragment's lifecycle.
        switch (page)
        {
            case 1:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.firstar).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.firsten).into(imageView);
                }

                done.setVisibility(View.GONE);
                break;
            case 2:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.secondar).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.seconden).into(imageView);
                }
                done.setVisibility(View.GONE);
                break;
            case 3:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.threear).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.threeen).into(imageView);
                }
                done.setVisibility(View.GONE);
                break;
            case 4:

                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.fourar).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.fouren).into(imageView);
                }done.setVisibility(View.GONE);
                break;
            case 5:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.fivear).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.fiveen).into(imageView);
                }
                done.setVisibility(View.GONE);
                break;
            case 6:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.sixar).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.sixen).into(imageView);
                }
                done.setVisibility(View.GONE);
                break;
            case 7:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.sevenar).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.sevenen).into(imageView);
                }
                done.setVisibility(View.GONE);
                break;
            case 8:
                if (language.equalsIgnoreCase("ar"))
                {
                    Glide.with(this).load(R.drawable.eightar).into(imageView);
                }
                else
                {
                    Glide.with(this).load(R.drawable.eighten).into(imageView);
                }
                // Only page 8 shows done. Pages 1 to 7 hide it, leaving the activity's skip button
                // as the way out.
                done.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is set on every page but can only be clicked where done is visible.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the activity's skip button: from login, just finish. Otherwise open
                // AuthenticationActivity and finish, so back skips the tutorial.
                if(getArguments().getBoolean("CameFrmLogin"))
                {
                    getActivity().finish();
                }
                else
                {
                    Intent intent = new Intent(getContext(),AuthenticationActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
