/*
 * Screen for arranging students into groups. It reads the group count, type, name, id and a
 * create/edit flag from its arguments, then fetches the grouping on the shared executor. The
 * private Handler applies the parsed reply on its looper. doLoadDataSuccess fills a grid of groups
 * and builds letter buckets of ungrouped students from the cached roster. Adapter callbacks move
 * students between these two shared lists (list and unGroupList). The OK button first unlocks
 * editing; a second click submits every group's students and, on success, refreshes the sibling
 * group fragment, sends end commands and pops the fragment.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.FixedGroupEndDataDTO;
import com.belterix.cloudclassroom.adapter.GroupStudentAdapter;
import com.belterix.cloudclassroom.adapter.UnGroupStudentListAdapter;
import com.belterix.cloudclassroom.data.ConfirmGroupInfo;
import com.belterix.cloudclassroom.data.GroupType;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.data.SubmitStudentGroupDTO;
import com.belterix.cloudclassroom.data.UnGroupStudent;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.interfaces.GroupStudentOperation;
import com.belterix.cloudclassroom.popupwindows.SearchUnGroupStudentPopWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Hanyu;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpException;

/**
 * 描述: 学生分组操作页面
 */
public class GroupStudentFragment extends BaseFragment implements GroupStudentOperation{

    // 消息定义
    private static final int LOAD_STUDENT_GROUP_SUCCESS = 1;
    /**
     * Both NETERROR codes are sent for JSON parse failures as well as HTTP and I/O failures, so
     * the handler shows the same network-error toast for all three.
     */
    private static final int LOAD_STUDENT_GROUP_NETERROR = 2;
    private static final int CONFIRM_GROUP_SUCCESS = 3;
    private static final int CONFIRM_GROUP_NETERROR = 4;

    // 控件声明
    private View view;
    private TextView btnBack;
    private Button btnOk;

    /**
     * ghostView is created lazily inside rlRoot by animateMoveToNewPosition and reused as the
     * flying avatar for every later animation.
     */
    private RelativeLayout rlRoot;
    private ImageView ghostView;

    private GridView gridView;
    private ListView listView;
    private EditText etSearch;
    private TextView tvGroupName, tvGroupCount, tvGroupType, tvUnGroupStudentCount;
    private TextView btnCancelSearch;
    /**
     * Letter buckets of students not in any group, sorted by header. groupList rebuilds it and the
     * move methods change it in place. The same list object is passed to listAdapter and to
     * searchPop.update.
     */
    private List<UnGroupStudent> unGroupList = new ArrayList<UnGroupStudent>();

    /**
     * Groups shown in the grid. The handler replaces it with CacheStudents.replaceStudent output.
     * doConfirmGroup and sendGroupEndTips read it.
     */
    private List<StudentGroupInfo> list = new ArrayList<StudentGroupInfo>();
    /**
     * Holds the last parsed load reply; the handler overwrites it on LOAD_STUDENT_GROUP_SUCCESS.
     */
    StudentGroupList studentGroupList = new StudentGroupList();
    //数据定义
    private boolean isCreate; // 是否新建，不是新建则是编辑
    /**
     * Built in the field initializer, so it is bound to the looper of the thread that constructs
     * the fragment; executor tasks report back only through it.
     */
    private Handler mHandler = new Handler(this);
    private int groupCount;
    private int groupType;
    private String groupName;
    private String groupId;
    private UnGroupStudentListAdapter listAdapter;
    private GroupStudentAdapter groupAdapter;
    /**
     * btnOk's tag doubles as the mode flag. editTag means view-only, with every move blocked by a
     * toast. confirmTag means moves are allowed and the next click submits. Every check compares
     * the tag with equals.
     */
    private String editTag = "edit", confirmTag = "confirm";
    private SearchUnGroupStudentPopWindow searchPop;
    private CommonSubmitDialog dialog, confirmDialog;
    private boolean animStarted = false;
    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // The layout is inflated once and cached, so loadData and setListeners run only on the
        // first call; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_group_student, null, false);
            //初始化控件
            rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
            gridView = (GridView) view.findViewById(R.id.gridview);
            listView = (ListView) view.findViewById(R.id.listview);
            etSearch = (EditText) view.findViewById(R.id.et_search);
            tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
            tvGroupCount = (TextView) view.findViewById(R.id.tv_group_count);
            tvGroupType = (TextView) view.findViewById(R.id.tv_group_type);
            tvUnGroupStudentCount = (TextView) view.findViewById(R.id.tv_ungroup_student);
            btnOk = (Button) view.findViewById(R.id.btn_ok);
            btnCancelSearch = (TextView) view.findViewById(R.id.btn_cancel_search);
            btnBack = (TextView) view.findViewById(R.id.id_btn_back);
            // 加载数据
            loadData();
            setListeners();
        }
        return view;
    }

    /**
     * Total ungrouped students, recomputed by setUnGroupStudentCount. The OK click reads it to
     * decide whether to warn before confirming.
     */
    int count = 0;
    /**
     * Sums bucket sizes and shows the total; buckets holding 2 and 3 students give 5, and a null
     * or empty list gives 0.
     */
    private void setUnGroupStudentCount(List<UnGroupStudent> unGroupStudents) {
        count = 0;
        if (unGroupStudents!=null && unGroupStudents.size()>0) {
            for (UnGroupStudent info : unGroupStudents) {
                count += info.getList().size();
            }
        }
        tvUnGroupStudentCount.setText(base_act.getString(R.string.ungroup_student_count, count));
    }
    /**
     * Skips the update when the fragment is detached or the view is not yet bound.
     */
    private void setGroupSize(int count) {
        if (isAdded() && tvGroupCount!=null)
            tvGroupCount.setText(base_act.getString(R.string.student_group_count, count));
    }

    /**
     * Runs from the handler after a successful load. It rebinds the grid to the new list, sets the
     * mode, then recomputes ungrouped students as the cached roster minus every grouped user.
     */
    private void doLoadDataSuccess() {
        if (groupAdapter==null) {
            groupAdapter = new GroupStudentAdapter(base_act, list, gridView, this);
            gridView.setAdapter(groupAdapter);
        } else
            groupAdapter.setList(list);
        // An existing grouping opens locked with no selected group until the OK button unlocks it.
        // A new grouping is editable at once.
        if (!isCreate) {
            groupAdapter.setDisableAllOperation(true);
            groupAdapter.setSelectPosition(-1);
        } else
            groupAdapter.setEditing(true);

        setGroupSize(list.size());
        tvGroupType.setText(GroupType.getType(groupType));

        List<UserInfo> groupedUserList = new ArrayList<UserInfo>();
        if (list != null) {
            for (StudentGroupInfo studentGroupInfo : list) {
                for (UserInfo userInfo : studentGroupInfo.getStudents()) {
                    // Each grouped user's id is set from its uid before the user is collected for
                    // the contains checks in groupList.
                    userInfo.setId(userInfo.getUid());
                    groupedUserList.add(userInfo);
                }
            }
        }
        // The buckets are rebuilt from scratch and listAdapter is replaced by a new adapter on
        // every load.
        unGroupList = groupList(CacheStudents.getStuList(), groupedUserList);
        listAdapter = new UnGroupStudentListAdapter(base_act, unGroupList, this);
        listView.setAdapter(listAdapter);
    }

    /**
     * 描述：加载学生分组数据
     */

    private void loadData() {
        // A fresh adapter over the current list is bound before the request, so the grid shows the
        // previous or empty groups until the reply arrives.
        groupAdapter = new GroupStudentAdapter(base_act, list, gridView, this);

        gridView.setAdapter(groupAdapter);
        //弹出加载框
        base_act.showloadingNotClose();
        // These four arguments must be present. Using toString before parsing accepts either a
        // number or a numeric string, such as 3 or "3"; a non-numeric value throws
        // NumberFormatException.
        groupCount = Integer.parseInt(getArguments().get("groupCount").toString());
        groupType = Integer.parseInt(getArguments().get("groupType").toString());
        groupName = getArguments().get("groupName").toString();
        groupId = getArguments().get("groupId").toString();
        // getBoolean returns false when the key is absent, which opens the screen in edit
        // (view-only) mode.
        isCreate = getArguments().getBoolean("isCreate");
        if (isCreate) {
            btnOk.setText(R.string.confirm_group);
            btnOk.setTag(confirmTag);
        } else {
            btnOk.setText(R.string.update_group);
            btnOk.setTag(editTag);
        }

        tvGroupName.setText(groupName);

        // Fetch and parse run on the shared executor, and the result reaches the UI only through
        // mHandler. Parse, HTTP and I/O failures all map to LOAD_STUDENT_GROUP_NETERROR.
        AppClassClient.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String uid = AppClassClient.getInstance().getUserInfo().getUserId();
                try {
                    String result = OperateData.getStudentGroupList(base_act, uid, groupId);
                    Gson gson = new Gson();
                    // This local shadows the field of the same name; the handler stores the object
                    // into the field on its own thread.
                    StudentGroupList studentGroupList = gson.fromJson(result, StudentGroupList.class);
                    Message msg = new Message();
                    msg.what = LOAD_STUDENT_GROUP_SUCCESS;
                    msg.obj = studentGroupList;
                    mHandler.sendMessage(msg);
                } catch (JsonSyntaxException e) {
                    mHandler.sendEmptyMessage(LOAD_STUDENT_GROUP_NETERROR);
                    e.printStackTrace();
                } catch (HttpException e) {
                    mHandler.sendEmptyMessage(LOAD_STUDENT_GROUP_NETERROR);
                    e.printStackTrace();
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(LOAD_STUDENT_GROUP_NETERROR);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 描述：将已分过组的学生过滤，得到未分组
     */
    private List<UnGroupStudent> groupList (List<UserInfo> cacheUserList, List<UserInfo> groupedUserList) {

        //初始化汉字工具
        Hanyu hanyu = new Hanyu();
        // One bucket is made per uppercased first pinyin letter of each named cached student. A
        // student is added to the bucket only if groupedUserList does not contain it, so a letter
        // whose students are all grouped still gets an empty bucket. Example: roster pinyin
        // starting L, L, W, with the second L grouped, gives L[first] and W[third].
        List<UnGroupStudent> unGroupList = new ArrayList<UnGroupStudent>();
        for (UserInfo info : cacheUserList) {
            // A student with no name is skipped. That student gets no letter bucket and never
            // shows as ungrouped.
            if(info.getName() == null)
                continue;
            // Only the first pinyin character, uppercased, forms the header;
            // addUserInfo2UnGroupList derives headers the same way so returning students find
            // their bucket.
            String str = hanyu.getStringPinYin(info.getName());
            str = str.substring(0,1).toUpperCase();

            // Buckets are searched linearly by header; notFound stays true when no bucket has this
            // letter yet.
            boolean notFound = true;
            for(UnGroupStudent unGroupInfo : unGroupList) {
                String letter = unGroupInfo.getHeader();

                if(str.equals(letter)) {
                    // Membership is tested with List.contains, which depends on UserInfo.equals.
                    if (!groupedUserList.contains(info))
                        unGroupInfo.getList().add(info);
                    notFound = false;
                    break;
                }
            }
            //组名列表里找不到组名，则先添加组名
            if(notFound) {
                UnGroupStudent unGroupStudent = new UnGroupStudent();
                unGroupStudent.setHeader(str);
                if (!groupedUserList.contains(info))
                    unGroupStudent.getList().add(info);
                unGroupList.add(unGroupStudent);
            }
        }

        //排序
        Collections.sort(unGroupList, new Comparator<UnGroupStudent>() {
            @Override
            public int compare(UnGroupStudent lhs, UnGroupStudent rhs) {
                return lhs.getHeader().compareTo(rhs.getHeader());
            }
        });
        // Updates the on-screen count as a side effect, so callers of groupList need no separate
        // recount.
        setUnGroupStudentCount(unGroupList);
        return unGroupList;
    }

    /**
     * 描述：把一个学生加入未分组列表
     */
    @Override
    public boolean addUserInfo2UnGroupList(UserInfo info, View fromView) {
        // Returns a student to its letter bucket in confirm mode; it returns true only when the
        // student was actually added. When no bucket has that header, or the student is already in
        // it, nothing changes and false is returned. Group membership is not touched here.
        boolean result = false;
        // 仅在编辑状态下可操作
        if (!editTag.equals(btnOk.getTag())) {
            Hanyu hanyu = new Hanyu();
            String header = hanyu.getStringPinYin(info.getName()).substring(0, 1).toUpperCase();

            for (UnGroupStudent unGroupStudent : unGroupList) {
                if (!unGroupStudent.getHeader().equals(header))
                    continue;
                if (!unGroupStudent.getList().contains(info)) {
                    unGroupStudent.getList().add(info);
                    listAdapter.notifyDataSetChanged();
                    setUnGroupStudentCount(unGroupList);
                    return true;
                }
            }
        } else {
            //提示用户先编辑列表
            CToast.showException(base_act, base_act.getString(R.string.no_choose_item_exception));
        }
        return result;
    }

    /**
     * 描述：点击穿梭箭头时触发
     * @param fromView 开始动画的view
     */

    @Override
    public boolean addUserInfo2GroupList(UserInfo info,View fromView) {
        // Adds a student to the selected group in confirm mode. A selection of -1 shows a toast
        // and returns false. The student is not removed from unGroupList here.
        boolean result = false;
        if(editTag.equals(btnOk.getTag()))
            CToast.showException(base_act, base_act.getString(R.string.no_choose_item_exception));
        else {
            // getSelectPositoin is the adapter's method name as declared; -1 means no group is
            // selected.
            int chooseGroup = groupAdapter.getSelectPositoin();
            if(chooseGroup == -1) {
                CToast.showToast(base_act, base_act.getString(R.string.group_no_select_group_exception));
            }
            else if(groupAdapter.getCount()>0) {
                //把学生加入选中分组
                StudentGroupInfo studentGroupInfo = (StudentGroupInfo) groupAdapter.getItem(chooseGroup);
                if (!studentGroupInfo.getStudents().contains(info))
                    studentGroupInfo.getStudents().add(info);
                groupAdapter.notifyDataSetChanged();
                // The ungrouped recount is posted through mHandler 100 ms later rather than run
                // inline.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUnGroupStudentCount(unGroupList);
                    }
                }, 100);
                result = true;
            }
        }
        return result;
    }

    @Override
    public synchronized boolean moveUnGroupStudent2GroupList(String userId, int groupIndex, View fromView) {
        // A groupIndex of -1 means use the grid's selected group, and a toast shows if none is
        // selected; any other index goes to moveStudent as given. The method is synchronized on
        // the fragment.
        boolean result = false;
        if (editTag.equals(btnOk.getTag()))
            CToast.showException(base_act, base_act.getString(R.string.no_choose_item_exception));
        else if (groupIndex == -1) {
            int selectIndex = groupAdapter.getSelectPositoin();
            if(selectIndex == -1) {
                CToast.showToast(base_act, base_act.getString(R.string.group_no_select_group_exception));
            }
            else {
                result = moveStudent(userId, selectIndex);
            }
        } else {
            result = moveStudent(userId, groupIndex);
        }
        return result;
    }

    /**
     * Looks up the user by id in CacheStudents, removes it from the first bucket that contains it,
     * then adds it to group groupIndex. It returns false with no change when the id is unknown or
     * the user is not ungrouped, so an already grouped student cannot be moved this way.
     */
    private boolean moveStudent(String userId, int groupIndex) {
        boolean result = false;

        UserInfo info = CacheStudents.getUserInfoById(userId);
        if (info ==null)
            return result;
        boolean isInUnGroupList = false;
        for (UnGroupStudent unGroupStudent : unGroupList) {
            if (!unGroupStudent.getList().contains(info))
                continue;
            unGroupStudent.getList().remove(info);
            listAdapter.notifyDataSetChanged();
            isInUnGroupList = true;
            result = true;
            break;
        }

        if (!isInUnGroupList)
            return result;
        //把学生加入选中分组
        if(groupAdapter.getCount()>0) {
            StudentGroupInfo studentGroupInfo = (StudentGroupInfo) groupAdapter.getItem(groupIndex);
            if (!studentGroupInfo.getStudents().contains(info))
                studentGroupInfo.getStudents().add(info);
            groupAdapter.notifyDataSetChanged();
            result = true;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUnGroupStudentCount(unGroupList);
            }
        }, 100);
        return result;
    }

    @Override
    public boolean onSideBarBtnPressed(View view, int index) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Holds the fragment through WeakHandler; handleMessage runs on the handler's looper and reads
     * and writes fragment fields directly.
     */
    private static class Handler extends WeakHandler<GroupStudentFragment> {

        public Handler(GroupStudentFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupStudentFragment frag = getOwner();
            // The loading dialog is hidden first, for every message code, success or failure.
            frag.base_act.hideloading();
            switch (msg.what) {
                case LOAD_STUDENT_GROUP_SUCCESS:
                    frag.studentGroupList = (StudentGroupList) msg.obj;
                    if (frag.studentGroupList.isSuccess()){
                        // Loaded groups pass through CacheStudents.replaceStudent with false
                        // before becoming the grid's list.
                        frag.list = CacheStudents.replaceStudent(frag.studentGroupList.getList(), false);
                        frag.doLoadDataSuccess();
                    } else {
                        CToast.showException(frag.base_act, frag.studentGroupList.getMsg());
                    }
                    break;
                case LOAD_STUDENT_GROUP_NETERROR:
                    CToast.showException(frag.base_act, R.string.request_net_error);
                    break;
                case CONFIRM_GROUP_SUCCESS:
                    ConfirmGroupInfo info = (ConfirmGroupInfo) msg.obj;
                    // A reply that parsed but reports failure shows the server's message and
                    // leaves the screen open for another try.
                    if(info.isSuccess()) {
                        CToast.showToast(frag.base_act, R.string.group_ended);
                        frag.doConfirmGroupSuccess();
                        //只要不是新建直接设置原来的分组为不默认
                        if (!frag.isCreate && info.getDefault()==1) {
                            // Runs after doConfirmGroupSuccess has already popped the fragment,
                            // using the edited groups still held in frag.list.
                            StudentGroupList studentGroupList = new StudentGroupList();
                            studentGroupList.setList(frag.list);
                            studentGroupList.setClassDefault(false);

                            CacheStudents.setStudentGroupList(studentGroupList);
                            frag.base_act.stFrag.refresh();
                        }
                    }else {
                        CToast.showException(frag.base_act, info.getMsg());
                    }
                    break;
                case CONFIRM_GROUP_NETERROR:
                    CToast.showException(frag.base_act, R.string.request_net_error);
                    break;
                default:
                    break;
            }
        }
    }
    private void sendCommand() {
        // Only the student-choose and student-create types send an end command; other types send
        // nothing. Every back navigation calls this, including the one after a confirm.
        if(groupType == GroupType.STUDENT_CHOOSE.getValue()) {
            CommandSender.getIC().endStudentChooseGroup();
        }
        else if(groupType == GroupType.STUDENT_CREATE.getValue()) {
            CommandSender.getIC().endStudentCreateGroup();
        }
    }

    /**
     * 描述：发送分组结束通知
     */
    private void sendGroupEndTips() {
        // Serializes the current groups and the group name as JSON and sends them through
        // CommandSender. Any exception is swallowed, so doConfirmGroupSuccess still reaches
        // doBackClick.
        try {
            Gson gson = new Gson();
            FixedGroupEndDataDTO dto = new FixedGroupEndDataDTO();
            dto.setData(list, groupName);
            String jsonData = gson.toJson(dto);
            CommandSender.getIC().endFixedStudentGroup(jsonData);
        } catch (Exception e) {
        }

    }
    /**
     * 描述：更新学生分组列表
     */
    private void refreshStudentGroup() {
        // For a student-create grouping whose group total grew past the original groupCount, for
        // example 4 to 5, the sibling fragment is told the new size of 5.
        if (groupType == GroupType.STUDENT_CREATE.getValue() && list!=null)
            if (groupCount < list.size() && base_act.stFrag.getStudentGroupFragment()!=null)
                base_act.stFrag.getStudentGroupFragment().refreshGroupCount(groupId, list.size());
        // Both calls are skipped when the group fragment is absent.
        if (base_act.stFrag.getStudentGroupFragment()!=null)//根据分组id更新分组的默认状态为不默认
            base_act.stFrag.getStudentGroupFragment().refreshDefault(groupId);
    }

    /**
     * Closes the search popup, sends the type's end command, then pops this fragment through a nav
     * controller keyed "groupstudentfragment".
     */
    private void doBackClick() {
        if (searchPop!=null && searchPop.isShowing())
            searchPop.dismiss();
        sendCommand();
        FragmentNavController navController = new FragmentNavController("groupstudentfragment");
        navController.popChildFragment(this);
    }

    /**
     * Reloads from the server; loadData re-reads the arguments and binds a fresh grid adapter
     * before the request.
     */
    public synchronized void refresh () {
        loadData();
    }

    /**
     * 描述：返回提示
     */
    private void showBackDialog() {
        // In confirm mode, back asks whether to save. The positive button submits, and navigation
        // then waits for a successful reply. The negative button leaves without saving. The dialog
        // is built once and its text and listeners are reassigned on each call.
        if (dialog==null)
            dialog = new CommonSubmitDialog(base_act);
        String msg = base_act.getString(R.string.create_group_back_tips);
        dialog.setTitle(R.string.notice_msg);
        dialog.setMessage(msg).setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirmGroup();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBackClick();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 描述：确认分组提示
     */
    private void showConfirmDialog() {
        // Shown only while students remain ungrouped. The positive button submits anyway; the
        // negative button just closes, so editing continues.
        if (confirmDialog==null)
            confirmDialog = new CommonSubmitDialog(base_act);
        confirmDialog.setTitle(R.string.notice_msg);
        confirmDialog.setMessage(R.string.confirm_group_warning_msg).setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirmGroup();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        if (!confirmDialog.isShowing())
            confirmDialog.show();
    }
    /**
     * Wires the back, OK, search field and cancel-search controls; the mode is read from btnOk's
     * tag at click time, not captured here.
     */
    private void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是编辑阶段则提示用户是否保存
                if(!editTag.equals(btnOk.getTag()))
                    showBackDialog();
                else
                    doBackClick();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click on an existing grouping unlocks the grid, selects group 0 and
                // flips the tag to confirm; nothing is sent to the server.
                if(editTag.equals(btnOk.getTag())){
                    if (groupAdapter!=null) {
                        groupAdapter.setEditing(true);
                        groupAdapter.setDisableAllOperation(false);
                        groupAdapter.setSelectPosition(0);
                        groupAdapter.notifyDataSetChanged();
                        btnOk.setText(base_act.getString(R.string.confirm_group));
                        btnOk.setTag(confirmTag);
                    }
                }
                else {
                    //进入确认完成流程

                    //如果有未分组，则提示用户继续编辑还是直接确认
                    if (count > 0)
                        showConfirmDialog();
                    else
                        doConfirmGroup();
                }
            }
        });
        //监听搜索字段改变
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //重新刷新条件列表
                showSearch(s.toString());
                // Typing always reveals the cancel button, even when focus change did not.
                btnCancelSearch.setVisibility(View.VISIBLE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The cancel button is visible only while the search field has focus.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    btnCancelSearch.setVisibility(View.VISIBLE);
                else
                    btnCancelSearch.setVisibility(View.GONE);
            }
        });
        btnCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which opens the popup and shows the
                // cancel button again. The dismissal and hiding below must therefore come after
                // setText.
                etSearch.setText("");
                etSearch.clearFocus();
                if (searchPop!=null && searchPop.isShowing())
                    searchPop.dismiss();
                btnCancelSearch.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Written by doConfirmGroup on the UI thread and read by the executor task. If serialization
     * throws, it keeps its previous value.
     */
    private String jsonData = "";
    private void doConfirmGroup() {
        // One DTO is built per group, in list order, carrying the group id and its students' data.
        base_act.showloadingNotClose();
        List<SubmitStudentGroupDTO> data = new ArrayList<SubmitStudentGroupDTO>();
        for (StudentGroupInfo studentGroupInfo : list){
            SubmitStudentGroupDTO dto = new SubmitStudentGroupDTO();
            dto.setGroupId(studentGroupInfo.getId());
            dto.appendJSONData(studentGroupInfo.getStudents());
            data.add(dto);
        }
        try {
            Gson gson = new Gson();
            jsonData = gson.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server call runs on the executor. Parse, HTTP and I/O failures become
        // CONFIRM_GROUP_NETERROR. Any parsed reply is sent as CONFIRM_GROUP_SUCCESS even when its
        // success flag is false; the handler checks isSuccess.
        AppClassClient.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String uid = AppClassClient.getInstance().getUserInfo().getUserId();
                try {
                    String result = OperateData.confirmGroup(base_act, uid, groupId, jsonData);
                    Message msg = new Message();
                    Gson gson = new Gson();
                    ConfirmGroupInfo info = gson.fromJson(result, ConfirmGroupInfo.class);
                    msg.what = CONFIRM_GROUP_SUCCESS;
                    msg.obj = info;
                    mHandler.sendMessage(msg);
                } catch (JsonSyntaxException e) {
                    mHandler.sendEmptyMessage(CONFIRM_GROUP_NETERROR);
                    e.printStackTrace();
                } catch (HttpException e) {
                    mHandler.sendEmptyMessage(CONFIRM_GROUP_NETERROR);
                    e.printStackTrace();
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(CONFIRM_GROUP_NETERROR);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 描述：确认完成
     */
    private void doConfirmGroupSuccess() {
        //刷新列表
        refreshStudentGroup();
        //指令最后广播结束
        sendGroupEndTips();
        // Popping comes last, after the sibling refresh and the end tips; doBackClick also sends
        // the type's end command.
        doBackClick();

    }
    /**
     * 描述：显示搜索下来列表
     */
    private void showSearch (String searchWord) {
        // The popup is created once, with the list view's width at that moment; each keystroke
        // passes the whole unGroupList and the query to update.
        if (searchPop==null) {
            searchPop = new SearchUnGroupStudentPopWindow(base_act, this);
            searchPop.setWidth(listView.getWidth());
            searchPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        searchPop.update(unGroupList, searchWord);
        if (!searchPop.isShowing()) {
            // A BadTokenException while showing is ignored, which leaves the popup hidden for this
            // keystroke.
            try{
                searchPop.showAsDropDown(etSearch, 0, 0);
            } catch(WindowManager.BadTokenException e) {
            }
        }
    }


    private void animateMoveToNewPosition(View fromView, View toView, Animation.AnimationListener listener) {
        // Returns without animating when either view or the root layout is missing.
        if (fromView==null || toView==null || rlRoot==null)
            return;
        if (ghostView==null) {
            ghostView = new ImageView(base_act);
            ghostView.setVisibility(View.GONE);
            rlRoot.addView(ghostView);
        }

        ghostView.setBackgroundResource(R.drawable.icon_student_default_head);

        int[] coordRootView = new int[2];
        int[] coordFromView = new int[2];
        int[] coordToView = new int[2];
        rlRoot.getLocationOnScreen(coordRootView);
        fromView.getLocationOnScreen(coordFromView);
        toView.getLocationOnScreen(coordToView);
        // The target is the center of toView while the start is fromView's top-left corner.
        // Example: fromView at (100,200) and toView at (400,300), sized 80x40, give an end point
        // of (440,320) and a translate offset of (340,120).
        coordToView[0] += toView.getWidth()/2;
        coordToView[1] += toView.getHeight()/2;
        // The margins are made relative to rlRoot by subtracting its screen position, which places
        // the ghost over fromView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
        layoutParams.leftMargin = coordFromView[0] - coordRootView[0];
        layoutParams.topMargin = coordFromView[1] - coordRootView[1];

        Point oldPoint = new Point(0, 0);
        Point newPoint = new Point(coordToView[0]-coordFromView[0], coordToView[1]-coordFromView[1]);
        // Passing true shares one interpolator. Scale and translate start together, and the
        // listener receives the set's start and end events.
        AnimationSet set = new AnimationSet(true);
        Animation scale = createScaleAnimation();
        Animation translate = createTranslateAnimation(oldPoint, newPoint);
        set.addAnimation(scale);
        set.addAnimation(translate);
        set.setAnimationListener(listener);

        ghostView.setVisibility(View.VISIBLE);
        ghostView.clearAnimation();
        ghostView.startAnimation(set);
        animStarted = true;
    }
    private TranslateAnimation createTranslateAnimation(Point oldOffset, Point newOffset) {
        // Moves by absolute pixel deltas from the ghost's placed position. Fill-after holds it at
        // the end point once the 750 ms run completes.
        TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, oldOffset.x, TranslateAnimation.ABSOLUTE, newOffset.x, TranslateAnimation.ABSOLUTE, oldOffset.y, TranslateAnimation.ABSOLUTE, newOffset.y);
        translate.setFillEnabled(true);
        translate.setFillAfter(true);
        translate.setStartOffset(0);
        translate.setStartTime(0);
        translate.setDuration(750);
        return translate;
    }
    private Animation createScaleAnimation() {
        // Shrinks to 1% around the ghost's top-left corner (pivot 0,0) over 1000 ms. That is
        // longer than the 750 ms move, so the ghost keeps shrinking after it arrives.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.01f, 1.0f, 0.01f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        scale.setFillAfter(true);
        scale.setFillEnabled(true);
        scale.setStartTime(0);
        scale.setStartOffset(0);
        scale.setDuration(1000);
        return scale;
    }
}
