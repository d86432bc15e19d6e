/*
 * Adapter for a grid of course attachments that builds each cell once per position and keeps it in
 * viewMap, so later calls return the same View. On first build a cell gets its size or kind label,
 * its source, a type icon, its name with extension, and its click handlers. The downloaded and VIP
 * badges are refreshed on every call. setList swaps the data and drops the cached cells.
 * openFileActionAccordingType_other hands a file to FileOpeningHelper and needs the context to be
 * a LauncherActivity.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.ui.JustifyTextView;
import com.belterix.cloudclassroom.ui.MarqueeTextView;
import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseElementAdapter extends BaseAdapter {
    List<CourseElement> eleList = new ArrayList<CourseElement>();
    /**
     * Cells are cached by position and the recycled convertView is ignored. Only setList empties
     * this cache.
     */
    Map<Integer, View> viewMap = new HashMap<Integer, View>();
    Context context;
    ItemClickListener mListener;

    public CourseElementAdapter(Context context, List<CourseElement> list) {
        this.context = context;
        setList(list);
    }

    /**
     * 设置list值
     *
     * @param list
     */
    public void setList(List<CourseElement> list) {
        // Without clearing the cache, positions would keep returning cells built from the old
        // list.
        eleList = list;
        viewMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return eleList.size();

    }

    @Override
    public Object getItem(int position) {
        return eleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (viewMap.containsKey(position)) {
            view = viewMap.get(position);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_element, null,
                    false);
            final JustifyTextView tv = (JustifyTextView) view
                    .findViewById(R.id.id_filetype_tv);
            ImageView iv = (ImageView) view.findViewById(R.id.id_filetype_iv);

            final MarqueeTextView id_filetype_sourse = (MarqueeTextView) view
                    .findViewById(R.id.id_filetype_source);
            TextView filesize = (TextView) view.findViewById(R.id.id_filesize);
            // The label is chosen in order. LINK shows the link title and YOYA its own title, HTML
            // shows the online-document title, and any other type shows the formatted file size.
            if (isLink(eleList.get(position))) {
                if (FileTypeFilter.FileType.YOYA.check(eleList.get(position)
                        .getType())) {
                    filesize.setText(context.getString(R.string.yoya_title));
                } else
                    filesize.setText(context.getString(R.string.link_title));
            } else if (FileTypeFilter.FileType.HTML.check(eleList.get(position)
                    .getType())) {
                filesize.setText(context.getString(R.string.online_doc_title));
            } else {
                filesize.setText(StringUtil.getFileSizeFormat(eleList.get(
                        position).getSize()));
            }

            id_filetype_sourse.setText(eleList.get(position).getAttach_source());

            // A long press moves focus to the source text and consumes the event, so no click
            // follows.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    id_filetype_sourse.requestFocus();
                    return true;
                }
            });

            // The type is trimmed and lower-cased for both the icon lookup and the shown
            // extension. For example, name "notes" with type " PDF " shows "notes.pdf".
            setImageviewByType(eleList.get(position).getType().trim()
                    .toLowerCase(), iv);

            tv.setLines(2);
            tv.setText(eleList.get(position).getName() + "."
                    + eleList.get(position).getType().trim().toLowerCase());

            final int pos = position;
            // The click handler is attached only if a listener exists when the cell is first
            // built. Because cells are cached, setting a listener later does not reach cells
            // already built.
            if (mListener != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The item is read from eleList at click time, using the position captured
                        // when the cell was built.
                        mListener.onItemClick(pos, v, eleList.get(pos));
                    }
                });

            }
            viewMap.put(position, view);
        }
        // Badges are updated on every call, even for cached cells, so download state stays
        // current.
        ImageView isDownloaded = (ImageView) view.findViewById(R.id.isdownloaded);
        // The not-downloaded badge is hidden for stored files, links, HTML pages and videos whose
        // isDownLoad is false. Any other file not found locally shows it.
        if (isfileDownloadedFilter(eleList.get(position)))
            isDownloaded.setVisibility(View.GONE);
        else isDownloaded.setVisibility(View.VISIBLE);

        ImageView isVip = (ImageView) view.findViewById(R.id.isvip);
        // Only an isVip value of exactly 1 shows the VIP badge.
        if (1 == eleList.get(position).getIsVip())
            isVip.setVisibility(View.VISIBLE);
        else {
            isVip.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A null course counts as not a link.
     */
    private boolean isLink(CourseElement course) {
        return course != null && (FileTypeFilter.FileType.LINK.check(course
                .getType()) || FileTypeFilter.FileType.YOYA.check(course
                .getType()));
    }

    private boolean isfileDownloadedFilter(CourseElement course) {
        return FileOpeningHelper.isCourseExist(course) || isLink(course)
                || (FileOpeningHelper.isVideo(course.getType()) && !(course
                .isDownLoad()))
                || FileTypeFilter.FileType.HTML.check(course.getType());
    }

    public void setOnItemClickListener(ItemClickListener l) {
        mListener = l;
    }

    public interface ItemClickListener {

        void onItemClick(int position, View v, Object data);
    }

    /**
     * 按文件类型设置图标，没有对应图标时返回false
     */
    public boolean setImageviewByType(String type, ImageView iv) {
        boolean returning = true;
        int drawableID = BitmapUtils.getFileTypeBg(type);
        if (drawableID != 0) {
            iv.setImageResource(drawableID);
        } else {
            returning = false;
        }

        return returning;
    }

    /**
     * Casts the context to LauncherActivity, so an adapter built with another context throws
     * ClassCastException here. The type is lower-cased but not trimmed, and -1 and null are passed
     * as the first and last arguments.
     */
    public void openFileActionAccordingType_other(CourseElement file) {
        String filetype = file.getType().toLowerCase();
        FileOpeningHelper fileOpeningHelper = FileOpeningHelper
                .getInstance((LauncherActivity) context);

        fileOpeningHelper.openFileActionAccordingTypeCode(
                -1, filetype,
                file, null);

    }
}
