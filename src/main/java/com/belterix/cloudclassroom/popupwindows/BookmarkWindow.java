/*
 * A focusable dropdown listing bookmarks as page labels in ascending page order. refreshList sorts
 * the list it is given and hands it to the inner BookmarkAdapter. The caller caps the list height
 * through setMaxHeight and receives taps through setOnItemClickListener. Click positions refer to
 * that sorted list.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belterix.cloudclassroom.adapter.ArrayListAdapter;
import com.belterix.cloudclassroom.data.BookMark;
import com.belterix.cloudclassroom.ui.FixHListView;
import com.belterix.cloudclassroomtcr.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookmarkWindow extends BasePopupWindow {
    private FixHListView markList;
    private BookmarkAdapter adapter;

    public BookmarkWindow(Activity context) {
        super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_120));
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setBackgroundDrawable(new ColorDrawable());
        // Focusable, so the popup takes touch and key input while it is open.
        super.setFocusable(true);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_bookmark, null);
        markList = (FixHListView) v.findViewById(R.id.list);
        adapter = new BookmarkAdapter(context);
        markList.setAdapter(adapter);
        setContentView(v);
    }

    public void refreshList(List<BookMark> list) {
        if (list != null && adapter != null) {
            // Sorts the caller's list in place, so the caller sees the new order too; a null list
            // is ignored and the previous entries stay shown.
            Collections.sort(list, comparator);
            adapter.setList(list);
        }
    }

    public void setMaxHeight(int max) {
        markList.setFixHeight(max);
    }

    private Comparator<BookMark> comparator = new Comparator<BookMark>() {
        @Override
        public int compare(BookMark lh, BookMark rh) {
            int lhi = lh.getPage();
            int rhi = rh.getPage();
            // Ascending by page: pages 3 and 7 give -4, so page 3 is listed first.
            return lhi - rhi;
        }
    };

    private class BookmarkAdapter extends  ArrayListAdapter<BookMark> {

        public BookmarkAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates only when none is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bookmark, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.text1);
            int pageIndex = mList.get(position).getPage();
            // The stored page value is formatted as is into the pager_number string.
            text.setText(mContext.getString(R.string.pager_number, pageIndex));
            return convertView;
        }
    }

    /**
     * The positions passed to the listener index the sorted list from the last refreshList call.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        markList.setOnItemClickListener(l);
    }



}
