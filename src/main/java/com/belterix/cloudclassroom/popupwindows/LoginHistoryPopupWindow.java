/*
 * Shows a drop-down of past login users, filtered by keyword, where each row can be picked or
 * deleted. The full history is read once from LoginHistoryManager into cachedLoginUsers.
 * filterKeyWord copies a matching subset into list, the one list the lazily created adapter reads.
 * Picking a row passes that user to the ItemOperationListener and dismisses the popup. Deleting a
 * row removes the user from the stored history, the cache and the visible list.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.ui.PopupWindowListView;
import com.belterix.cloudclassroom.utils.LoginHistoryManager;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 登录历史弹框
 */
public class LoginHistoryPopupWindow extends BasePopupWindow {

    private Context context;
    private View view;
    private PopupWindowListView lvUsers;
    private Adapter adapter;
    private ItemOperationListener itemOperationListener;

    /**
     * cachedLoginUsers is the whole history loaded at construction. list holds the rows now shown
     * and is the same object the adapter reads, so it is changed in place, never reassigned.
     */
    private List<UserInfo> cachedLoginUsers = new ArrayList<>();
    private List<UserInfo> list = new ArrayList<>();

    public LoginHistoryPopupWindow(Context mContext) {
        context = mContext;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not taking focus leaves key input in the window beneath, so typing can go on while the
        // popup is open. The input method settings let the popup live alongside the soft keyboard.
        super.setFocusable(false);
        super.setInputMethodMode(INPUT_METHOD_NEEDED);
        super.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        view = View.inflate(mContext, R.layout.popup_login_history,null);
        setContentView(view);
        cachedLoginUsers = LoginHistoryManager.getInstance(mContext).getUserListFromHistoryCache();
        initViews();
    }

    private void initViews(){

        lvUsers = view.findViewById(R.id.lv_users);
        lvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The bounds check skips the callback when the position is past the current rows.
                // The popup is dismissed either way, even with no listener set.
                if (itemOperationListener != null && position < list.size()) {
                    itemOperationListener.onSelected(list.get(position));
                }
                dismiss();
            }
        });
    }

    /**
     * A null argument is ignored and the previous rows stay. The adapter is made on first use and
     * bound to list itself, so later calls only clear, refill and notify.
     */
    private void refreshList(List<UserInfo> users) {
        if (users != null) {
            list.clear();
            list.addAll(users);
            if (adapter == null) {
                adapter = new Adapter(context, list);
                adapter.setDeletedListener(new DeletedListener() {
                    @Override
                    public void onDeleted(UserInfo info) {
                        // A deletion updates the stored history, the in-memory cache and the shown
                        // rows, so the user does not come back on the next filter.
                        LoginHistoryManager.getInstance(context).removeAUserFromHistoryCache(info);
                        cachedLoginUsers.remove(info);
                        list.remove(info);
                        adapter.notifyDataSetChanged();
                    }
                });
                lvUsers.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The key " * " shows the whole cache. Any other key keeps users whose login name contains it,
     * case-sensitively, skipping null users and null names. The method returns true only when rows
     * were shown; with no match the previous rows stay and it returns false. Example: with cache
     * "alice" and "bob", key "li" shows alice and returns true, while "z" returns false. A null
     * key throws NullPointerException from contains as soon as any cached name is non-null.
     */
    public boolean filterKeyWord(String key){
        boolean isNotEmpty = false;
        if (cachedLoginUsers != null) {
            if (" * ".equals(key)) {
                refreshList(cachedLoginUsers);
                isNotEmpty = true;
            } else {
                List<UserInfo> users = new ArrayList<>();
                for (UserInfo user : cachedLoginUsers) {
                    if(user != null && user.getLoginName() != null){
                        if (user.getLoginName().contains(key))
                            users.add(user);
                    }
                }
                int size = users.size();
                if (size > 0) {
                    refreshList(users);
                    isNotEmpty = true;
                }
            }
        }
        return isNotEmpty;
    }

    public ItemOperationListener getItemOperationListener() {
        return itemOperationListener;
    }

    public void setItemOperationListener(ItemOperationListener itemOperationListener) {
        this.itemOperationListener = itemOperationListener;
    }

    class Adapter extends BaseAdapter {

        private List<UserInfo> list;
        private Context context;

        public Adapter(Context mContext, List<UserInfo> users) {
            context = mContext;
            list = users;
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The delete listener captures the position at bind time and is reset on each bind, so a
         * recycled row deletes the user it now shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context,R.layout.item_login_history,null);
                holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position).getLoginName());
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deletedListener != null) {
                        deletedListener.onDeleted(list.get(position));
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            ImageView ivDelete;
        }

        /**
         * Set by the owning popup in refreshList. Without it, the delete icon does nothing.
         */
        private DeletedListener deletedListener;

        public DeletedListener getDeletedListener() {
            return deletedListener;
        }

        public void setDeletedListener(DeletedListener deletedListener) {
            this.deletedListener = deletedListener;
        }

    }

    interface DeletedListener{
        void onDeleted(UserInfo info);
    }

    public interface ItemOperationListener{
        void onSelected(UserInfo info);
    }
}
