/*
 * Shows one thumbnail cell for each page of a document and lets the user toggle a bookmark on each
 * page. The page count is read once in the constructor. Thumbnails are loaded by the universal
 * image loader from a URI built from the document id and the zero-based position, while page
 * numbers shown to the user and stored in bookmarks are one-based. Bookmark icons stay hidden
 * until setBookMarks is called. After that, tapping an icon runs an add or remove task, and the
 * local list changes only when the response reports success, followed by a redraw of every row.
 */
package com.belterix.cloudclassroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.BookMark;
import com.belterix.cloudclassroom.data.ResponseCheck;
import com.belterix.cloudclassroom.tasks.AddBookMarkTask;
import com.belterix.cloudclassroom.tasks.BaseTask;
import com.belterix.cloudclassroom.tasks.RemoveBookMarkTask;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.melrodex.core.IViewActivityImpl;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{
    private LayoutInflater mInflater;
    /**
     * Local bookmark list, searched by one-based page number through indexOf; only setBookMarks
     * and successful task callbacks change it.
     */
    private List<BookMark> bookMarks = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private DisplayImageOptions option;
    private String id;
    private LauncherActivity activity;
    /**
     * Assigned only in the constructor, so getItemCount keeps returning the page count the
     * document model had at that moment.
     */
    private int pageCount;
    private IViewActivityImpl iv;
    /**
     * False until setBookMarks is first called; while false, every row hides its bookmark icon.
     */
    private boolean isShowMark;

    public GalleryAdapter(LauncherActivity activity, IViewActivityImpl _iv, String id) {
        mInflater = LayoutInflater.from(activity);
        this.id = id;
        this.activity = activity;
        pageCount = _iv.getDocumentModel().getPageCount();
        iv = _iv;
        // Images are cached in memory and on disk per URI, and the view object is handed to the
        // downloader as extra data for each request.
        option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).extraForDownloader(_iv).build();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        ImageView thumbImage, bookmarkImage;
        TextView pageNoText, curPageText;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.view_gallery_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.thumbImage = (ImageView) view.findViewById(R.id.image_thumbnail);
        viewHolder.bookmarkImage = (ImageView)view.findViewById(R.id.image_bookmark);
        viewHolder.pageNoText = (TextView) view.findViewById(R.id.tv_pageNo);
        viewHolder.curPageText = (TextView) view.findViewById(R.id.cur_page);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final String uri = "melrodex://"+id + "_" + position;
        ImageLoader.getInstance().displayImage(uri, viewHolder.thumbImage, option);
        viewHolder.pageNoText.setText(String.valueOf(position + 1));
        // The callback receives the zero-based adapter position, not the one-based page number
        // shown in pageNoText.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        if (isShowMark) {
            viewHolder.bookmarkImage.setVisibility(View.VISIBLE);
            // Both branches set the selected state because holders are recycled and would
            // otherwise keep the state of the page they showed before.
            if (indexOf(position + 1) != -1) {
                viewHolder.bookmarkImage.setSelected(true);
            } else {
                viewHolder.bookmarkImage.setSelected(false);
            }
            viewHolder.bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked at click time, so the icon toggles according to the
                    // bookmarks held when it is tapped.
                    if (indexOf(position + 1) == -1) {
                        addBookmark(position + 1);
                    } else {
                        removeBookmark(position + 1);
                    }
                }
            });
        }else {
            viewHolder.bookmarkImage.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the document id, the user id and the page number as a string. On success it appends a
     * BookMark with only its page set and redraws all rows so the icon turns selected. A null
     * result is ignored, a failed result shows the server message, and an exception shows its
     * message.
     */
    private void addBookmark(final int pageNo) {
        AddBookMarkTask addBookMarkTask = new AddBookMarkTask();
        addBookMarkTask.setTaskListener(new BaseTask.TaskListener<ResponseCheck>() {
            @Override
            public void onSuccess(ResponseCheck result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        BookMark bookmark = new BookMark();
                        bookmark.setPage(pageNo);
                        bookMarks.add(bookmark);
                        notifyDataSetChanged();
                        CToast.showToast(activity, R.string.save_bookmark_tips);
                    } else {
                        CToast.showException(activity, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(Exception exception) {
                CToast.showToast(activity, exception.getMessage());
            }
        });
        addBookMarkTask.execute(id, AppClassClient.getInstance().getUserInfo().getUserId(), pageNo + "");
    }

    private void removeBookmark(final int pageNo) {
        // The request is sent only when the page is currently bookmarked; otherwise the call does
        // nothing.
        final int index = indexOf(pageNo);
        if (index != -1) {
            RemoveBookMarkTask removeBookMarkTask = new RemoveBookMarkTask();
            removeBookMarkTask.setTaskListener(new BaseTask.TaskListener<ResponseCheck>() {
                @Override
                public void onSuccess(ResponseCheck result) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            // The page is looked up again because the list may have changed while
                            // the request was running, for example after setBookMarks replaced it.
                            int current = indexOf(pageNo);
                            if (current != -1) {
                                bookMarks.remove(current);
                            }
                            notifyDataSetChanged();
                            CToast.showToast(activity, R.string.remove_bookmark_tips);
                        } else {
                            CToast.showException(activity, result.getMsg());
                        }
                    }
                }

                @Override
                public void onFailed(Exception exception) {
                    CToast.showToast(activity, exception.getMessage());
                }
            });
            removeBookMarkTask.execute(id, AppClassClient.getInstance().getUserInfo().getUserId(), pageNo + "");
        }
    }

    /**
     * Linear search returning the index of the first bookmark whose page equals pageNum, or -1.
     * With bookmarks on pages [3, 7], indexOf(7) returns 1 and indexOf(4) returns -1.
     */
    private int indexOf(int pageNum) {
        if (bookMarks.size() == 0) {
            return -1;
        }
        for (int i = 0; i < bookMarks.size(); i++) {
            BookMark bookmMark = bookMarks.get(i);
            if (bookmMark.getPage() == pageNum) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's list.
     * A null argument keeps the current bookmarks, but it still turns the icons on and redraws.
     */
    public void setBookMarks(List<BookMark> bookMarks) {
        if (bookMarks != null) {
            this.bookMarks.clear();
            this.bookMarks.addAll(bookMarks);
        }
        isShowMark = true;
        notifyDataSetChanged();
    }

    /**
     * position is the zero-based adapter position of the tapped cell.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
}
