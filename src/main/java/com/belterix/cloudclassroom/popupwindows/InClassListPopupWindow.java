/*
 * Shows a fixed-size popup with a tips message and one row per class that has an online teacher,
 * each row with a button to take that teacher offline. A tap sends an offline command through
 * CommandSender. The reply is handled on the main looper: on success it stops the local class
 * session for that teacher through StudentClientManager, drops the row and shows a toast;
 * otherwise it shows a failure toast. On dismiss the host window's alpha goes back to 1, undoing
 * any dimming done through setWindowAlpha.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.InClassListInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.StudentClientManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;
import java.util.Map;

/**
 * @title 课堂列表
 */
public class InClassListPopupWindow extends BasePopupWindow {

    private Context mContext;
    private ListView mListView;
    private View mView;
    private Adapter mAdapter;
    private InClassListInfo info;
    private TextView tvTips;

    public InClassListPopupWindow(Context context,InClassListInfo listInfo) {
        mContext = context;
        info = listInfo;
        // Width and height come from fixed dimensions, so the list scrolls inside the popup when
        // it has more rows than fit.
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.SIZE_400);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.SIZE_500);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        mView = View.inflate(mContext,R.layout.popup_in_class_list,null);
        setContentView(mView);
        initViews();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void initViews() {
        tvTips = mView.findViewById(R.id.tv_tips);
        // The InClassListInfo passed in must be non-null, because its message and class list are
        // read here.
        tvTips.setText(info.getMessage());

        mListView = mView.findViewById(R.id.listview);
        mAdapter = new Adapter(mContext,info.getClassList());
        mListView.setAdapter(mAdapter);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The alpha applies to
     * the whole host window: 1f is fully opaque and lower values make it more see-through.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    class Adapter extends BaseAdapter {

        private Context mContext;
        private List<InClassListInfo.ClassListInfo> mList;

        public Adapter(Context mContext,List<InClassListInfo.ClassListInfo> list) {
            this.mContext = mContext;
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView and getItem are never asked for a
            // position.
            return mList == null?0:mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            final InClassListInfo.ClassListInfo item = mList.get(i);
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_in_class_list, null);
                holder.tvClassName = (TextView)view.findViewById(R.id.tv_class_name);

                holder.tvTeacherName = (TextView)view.findViewById(R.id.tv_teacher_name);
                holder.tvOffline = (TextView)view.findViewById(R.id.tv_offline);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvClassName.setText(item.getClassName());
            // Each item must have a non-null online teacher, since its name is read when the row
            // is bound and again when the button is tapped.
            holder.tvTeacherName.setText(item.getOnlineTeacher().getName());
            holder.tvOffline.setPressed(true);
            // The listener is replaced on every bind so that a recycled row acts on the item it
            // now shows, not the one it was first inflated for.
            holder.tvOffline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommandSender.getIC().offlineTeacherInClass(item.getOnlineTeacher(),
                            new OnCallBackListener<Map>() {
                        @Override
                        public void onAction(final Map map) {
                            // The reply is posted to the main looper so that the list edit,
                            // notifyDataSetChanged and toasts run on the UI thread, whichever
                            // thread delivered the reply.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable(){
                                @Override
                                public void run() {
                                    // It counts as success only if the map exists and holds
                                    // "success" with the exact string form "true". A null map, a
                                    // missing key, false or "TRUE" all take the failure branch.
                                    if (map != null && map.get("success")!=null && "true".equals(map.get("success").toString())) {
                                        // The UserInfo is rebuilt from the teacher's name, the
                                        // row's class id and the teacher's user id, so stopClass
                                        // targets that teacher's session in that class.
                                        UserInfo u = new UserInfo(item.getOnlineTeacher().getName());
                                        u.setClassId(item.getClassId());
                                        u.setUserId(item.getOnlineTeacher().getUserId());
                                        StudentClientManager.getInstance().stopClass(u,null);

                                        // The item is removed by equality from the list the
                                        // adapter reads, then the data is refreshed so the row
                                        // disappears from view.
                                        mList.remove(item);
                                        Adapter.this.notifyDataSetChanged();
                                        CToast.showException(mContext,"下线成功");
                                    }else{
                                        CToast.showException(mContext,"下线失败");
                                    }
                                }
                            });
                        }
                        @Override
                        public void onFailer(Exception e) {
                            CToast.showException(mContext,"下线失败"+e.getMessage());
                        }
                    });
                }
            });

            return view;
        }

        class ViewHolder {
            TextView tvClassName;
            TextView tvTeacherName;
            TextView tvOffline;
        }
    }

}
