/*
 * Shows one image whose path comes from the "filepath" argument. When "type" is "gif",
 * GifMovieView plays the file; otherwise BitmapUtils decodes a bitmap. A missing path or a failed
 * decode puts an error text in place of the image. The back button pops this fragment from the
 * "courseElement" stack.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belterix.cloudclassroom.ui.GifMovieView;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

public class SimplePhotoshowFragment extends BaseFragment {

    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_photo_layout, null);
        GifMovieView gIv = (GifMovieView) view.findViewById(R.id.view_content);
        TextView tv = (TextView) view.findViewById(R.id.err_tips);
        Button btn = (Button) view.findViewById(R.id.top_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        String photopath = null;
        // Without arguments, photopath stays null and the pathNull message is shown.
        if(getArguments()!=null){
            photopath = getArguments().getString("filepath");
        }
        if (photopath != null) {
            if("gif".equalsIgnoreCase(getArguments().getString("type")))
            {
                gIv.setMovieFile(photopath);
            }
            else
            {
                Bitmap bm = BitmapUtils.loadBitmapFromSdCard(photopath, base_act);
                if (bm != null) {
                    gIv.setImageBitmap(bm);
                } else {
                    // A null bitmap from BitmapUtils shows loadPhotoFail instead of an image.
                    tv.setText(R.string.loadPhotoFail);
                }
            }
        } else {

            tv.setText(R.string.pathNull);
        }
        return view;
    }

    private void back() {
        FragmentNavController fh = new FragmentNavController("courseElement");
        fh.popChildFragment(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so key events stop at this fragment.
        return true;
    }

    @Override
    public boolean onSideBarBtnPressed(View view, int index) {
        return false;
    }
}
