/*
 * A bottom-anchored popup that shows a horizontal strip of page thumbnails for the document with
 * the given id, and jumps the document view to a page when its thumbnail is tapped. The
 * constructor sizes the window to the area right of the sidebar and wires the RecyclerView to a
 * GalleryAdapter. show() places the window and, when asked, fetches bookmarks in the background
 * with GetBookMarkTask and pushes them into that adapter. isVisibility is set by show() and
 * cleared by hide(); dismissing through the base class leaves it unchanged.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.GalleryAdapter;
import com.belterix.cloudclassroom.data.BookMarkList;
import com.belterix.cloudclassroom.tasks.BaseTask;
import com.belterix.cloudclassroom.tasks.GetBookMarkTask;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroomtcr.R;

import org.melrodex.core.IViewActivityImpl;
import org.melrodex.core.SinglePageDocumentView;

public class BookGalleryWindow extends BasePopupWindow {

    private LauncherActivity        activity;
    private String                  id;
    private int                     offetX;
    private boolean                 isVisibility;
    private GalleryAdapter          mAdapter;

    public  boolean                 isVisibility() {
        return isVisibility;
    }

    public BookGalleryWindow(LauncherActivity context, String id, final IViewActivityImpl iv) {
        this.id         = id;
        this.activity   = context;
        // The sidebar width is read once, here, so the sidebar must already be laid out. Example:
        // a 1920 px screen and a 120 px sidebar give a window 1800 px wide, drawn 120 px in from
        // the left edge.
        offetX          = activity.mSideBar.getWidth();
        int width       = ScreenParams.getScreenWidth(context) - offetX;
        super.setWidth(width);                                                                      //宽度
        super.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_160));          //高度
        // An empty ColorDrawable background lets outside touches dismiss the window, since
        // PopupWindow needs a background for that on older Android versions.
        super.setBackgroundDrawable(new ColorDrawable());                                           //背景
        super.setOutsideTouchable(true);

        // Inflating with a null root drops the layout's root size, so the window size comes only
        // from setWidth and setHeight above.
        View v = LayoutInflater.from(context).inflate(R.layout.view_gallery, null);
        setContentView(v);

        RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.view_bookmark);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(context, iv, id);
        mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ((SinglePageDocumentView) iv.getDocumentController()).goToPage(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    public void show(View parent, boolean showMark) {
        isVisibility = true;
        // With Gravity.BOTTOM, the x offset of offetX shifts the window right by the sidebar
        // width, matching the width computed in the constructor.
        showAtLocation(parent, Gravity.BOTTOM, offetX, 0);
        if (showMark) {
            GetBookMarkTask getBookMarkTask = new GetBookMarkTask();
            getBookMarkTask.setTaskListener(new BaseTask.TaskListener<BookMarkList>() {
                @Override
                public void onSuccess(BookMarkList result) {
                    // A null, unsuccessful or late result is ignored, so the adapter keeps
                    // whatever bookmarks it already had; failures in onFailed are ignored too.
                    if (mAdapter != null && result != null && result.isSuccess()) {
                        mAdapter.setBookMarks(result.getMarks());
                    }
                }

                @Override
                public void onFailed(Exception exception) {

                }
            });

            // The task receives the book id first and the current user's id second.
            getBookMarkTask.execute(new String[]{id, activity.getUserInfo().getUserId()});
        }
    }

    public void hide() {
        isVisibility = false;
        dismiss();
    }

}
