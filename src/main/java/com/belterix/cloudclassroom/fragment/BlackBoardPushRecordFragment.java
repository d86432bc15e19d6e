/*
 * Shows the push records saved on this device: a pool thread reads every serialized record in the
 * push-record directory, sorts them newest first and decodes the first record's base64 board
 * image, then posts a message to a weak-reference handler that fills the record strip, the student
 * list and the board on the UI thread. Tapping a record swaps in its image, student list and
 * grouping. Tapping a student who submitted loads that student's board image from the server and
 * shows it with their name and working time. The record list, current index, student list and both
 * bitmaps are shared by the worker thread, the listeners and the handler, and each data change
 * ends by posting LOAD_RECORD_LIST_SUCCESS so that views are redrawn only in the handler.
 */
package com.belterix.cloudclassroom.fragment;

import Decoder.BASE64Decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.PushStudentListAdapter;
import com.belterix.cloudclassroom.data.PushRecord;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.sketchpadview.PushListAdapter;
import com.belterix.cloudclassroom.sketchpadview.SimpleSerial;
import com.belterix.cloudclassroom.ui.HorizontalListView;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 黑板-推送记录Fragment
 */
public class BlackBoardPushRecordFragment extends BaseFragment {

    /* View */
    private View view;

    /* 推送记录listview */
    private HorizontalListView lvRecord;

    /* student */
    private ListView lvStudents;
    /**
     * Rebuilt on every refreshStudentList, so it is null until the first successful load;
     * btnTobefore checks it before notifying.
     */
    private PushStudentListAdapter stdAdapter;

    /* 记录组合集合 **/
    private List<PushRecord> pushRecords = new ArrayList<PushRecord>();
    /* 记录组合adapter */
    private PushListAdapter adapter;
    /* IO读取和数据处理 handler **/
    private Handler mHandler = new Handler(this);
    /* 当前选中的Record */
    private int currRecordIndex = 0;
    /* 导学中经过选择后的学生列表 **/
    private List<UserInfo> listStu = new ArrayList<UserInfo>();
    /* 缓存的学生组合信息 */
    private StudentGroupList cacheGroupInfo = new StudentGroupList();
    /* 当前选中用户信息 */
    private UserInfo selectUserInfo;

    /**
     * Message codes for mHandler. handleMessage hides the loading indicator before its switch, and
     * NET_ERROR has no case, so that is its only effect.
     */
    private static final int LOAD_RECORD_LIST_SUCCESS = 1;
    private static final int LOAD_RECORD_LIST_NODATA = -1;
    private static final int NET_ERROR = -2;
    private static final int LOOK_STUDENT_BLACKBOARD = 2;

    /* Data */
    /* 黑板背景图存 */
    private Bitmap blackboardbtmap;
    /**
     * Image of the student currently on show. The image loader callback sets it and
     * hideStudentInfo clears it; while it is non-null, a tap on the board opens it full screen.
     */
    private Bitmap currentStuBitmap;
    /* 黑板画框 */
    private ImageView ivBlackboard;
    /* 返回 */
    private Button btnBack;

    /* 导学-学生黑板内容 **/
    private RelativeLayout rlStudentInfo;
    private TextView tvName;             // 姓名
    private TextView tvWorkingTime;      // 完成时间
    private TextView tvPushTime;         // 推送时间
    private TextView tvStudentNum;       // 提交人数
    private ImageView ivPushRecordDelete;// 推送记录删除按钮
    private ImageView ivPush;            // 推送按钮
    /**
     * Takes the submitted count first and the total student count second, and the result is
     * rendered as HTML.
     */
    private String submitFormat;         // 提交人数显示Label
    /* 导学-功能按钮 **/
    private Button btnTobefore;          // 返回导学
    private Button btnToblackboard;      // 转至黑板
    private Button btnAward;             // 奖励

    /***************************************************************
     *
     *********************   Override Functions ********************
     *
     **************************************************************/
    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initData's worker ends by posting a message whose
        // handler uses the views it finds, and setListeners attaches to those same views.
        view = inflater.inflate(R.layout.layout_blackboard_push_record, null, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    @Override
    public boolean onSideBarBtnPressed(View v, int buttonIndex) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /***************************************************************
     *
     *********************   Private Functions *********************
     *
     **************************************************************/
    /**
     * 初始化组件
     */
    private void initView() {
        btnBack = (Button) view.findViewById(R.id.btn_back);
        lvRecord = (HorizontalListView) view.findViewById(R.id.lv_push_record);
        tvName = (TextView) view.findViewById(R.id.iablankboard_interact_tv_name);
        tvWorkingTime = (TextView) view.findViewById(R.id.iablankboard_interact_tv_time);
        tvPushTime = (TextView) view.findViewById(R.id.iablankboard_interact_tv_push_time);
        ivBlackboard = (ImageView) view.findViewById(R.id.iablankboard_interact_container_iv);
        lvStudents = (ListView) view.findViewById(R.id.iablankboard_interact_gv_studentsterminal);
        rlStudentInfo = (RelativeLayout) view.findViewById(R.id.rl_show_student_info);
        tvStudentNum = (TextView) view.findViewById(R.id.iablankboard_interact_tv_studentsterminal);
        btnTobefore = (Button) view.findViewById(R.id.iablankboard_interact_btn_tobeforeblackboard);
        btnToblackboard = (Button) view.findViewById(R.id.iablankboard_interact_btn_toblackboard);
        btnAward = (Button) view.findViewById(R.id.iablankboard_interact_btn_give_reward);
        ivPushRecordDelete = (ImageView) view.findViewById(R.id.iv_push_record_delete);
        ivPush = (ImageView) view.findViewById(R.id.iv_push);

        submitFormat = base_act.getString(R.string.tv_blackboard_answers);
        // Shows zero of zero until refreshStudentList writes the real counts.
        tvStudentNum.setText(Html.fromHtml(String.format(submitFormat, 0, 0)));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The handler hides this indicator on every message it gets, so each path through the
        // worker must post one.
        base_act.showloadingNotClose();

        // The executor calls run() on the Thread object, which runs the wrapped Runnable on the
        // executor's thread; the Thread itself is never started.
        AppClassClient.getInstance().getExecutor().execute(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 读取目录
                    String path = DirManager.buildPushRecordPath();
                    File dir = new File(path);
                    // list() returns null when the directory is missing or cannot be read; that
                    // goes to the no-data branch, which closes the fragment.
                    String[] fileList = dir.list();
                    // 实例化对象集合
                    if (null != fileList) {
                        for (String f : fileList) {
                            // Each file name stands for one record. A file that reads back as null
                            // is deleted so that later loads skip it.
                            PushRecord record = (PushRecord) SimpleSerial.readObject(path + f);
                            if (record == null) {
                                new File(path + f).delete();
                                continue;
                            }

                            // The file name becomes the create time. It is later used as the sort
                            // key, as the push time shown on screen, and as the name of the file
                            // to delete.
                            record.setCreate_time(f);
                            pushRecords.add(record);
                        }

                        if (pushRecords.size() > 0) {
                            // 按时间降序排序
                            pushOrder();
                            // After sorting, index 0 is the newest record. Its saved group list is
                            // used when present; otherwise the groups cached for the class are
                            // used.
                            if (null != pushRecords.get(0).getGroupList()) {
                                cacheGroupInfo = pushRecords.get(0).getGroupList();
                            } else {
                                cacheGroupInfo = CacheStudents.getStudentGroupList();
                            }
                            blackboardbtmap = getBitmap(pushRecords.get(0).getBitmapString());
                            listStu.clear();
                            listStu.addAll(pushRecords.get(0).getUserInfos());
                            // The lists are filled on this worker thread, and the adapters are
                            // only created or notified after this message reaches the UI thread.
                            mHandler.sendEmptyMessage(LOAD_RECORD_LIST_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(LOAD_RECORD_LIST_NODATA);
                        }
                    } else {
                        mHandler.sendEmptyMessage(LOAD_RECORD_LIST_NODATA);
                    }
                } catch (Exception e) {
                    // Any failure, even after some records were read, is reported as no data, and
                    // the handler then leaves this fragment.
                    mHandler.sendEmptyMessage(LOAD_RECORD_LIST_NODATA);
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 刷新列表
     */
    private void refreshRecordListView() {
        // The adapter wraps the pushRecords list object itself, so later changes to that list only
        // need a notify.
        if (null == adapter) {
            adapter = new PushListAdapter(base_act, pushRecords);
            lvRecord.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (pushRecords.size() > 0) {
            // currRecordIndex must be a valid position; the record listener and
            // deleteCurrPushRecord set it only within the list's size.
            String dateStr = StringUtil.getDateFormat(pushRecords.get(currRecordIndex).getCreate_time());
            tvPushTime.setText(dateStr);
        } else {
            // Reached after the last record is deleted.
            tvPushTime.setVisibility(View.GONE);
        }
    }

    /**
     * 设置黑板背景
     */
    private void setBlackboardImage() {
        if (null != blackboardbtmap) {
            ivBlackboard.setImageBitmap(blackboardbtmap);
        }
    }

    /**
     * 刷新学生列表
     */
    private void refreshStudentList() {
        // A new adapter is built for each record, because the grouping it shows can differ from
        // one record to the next.
        stdAdapter = new PushStudentListAdapter(base_act, listStu);

        stdAdapter.setItemClickListener(new PushStudentListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final UserInfo info) {

                if (info != null) {
                    // Students who did not submit have no board to show, so they only get a toast.
                    // A submitted student becomes selectUserInfo, which the award button uses.
                    if (!info.isSubmit()) {
                        CToast.showToast(base_act, R.string.not_submit);
                    } else {
                        selectUserInfo = info;
                        postStudentBitmap(info);
                    }
                }
            }
        });

        // A default class grouping hides the group headers and puts every student under one
        // made-up group with id "-1" and the un_group label.
        stdAdapter.setShowHeader(!cacheGroupInfo.isClassDefault());
        if (cacheGroupInfo.isClassDefault()) {
            StudentGroupInfo unGroupInfo = new StudentGroupInfo();
            unGroupInfo.setId("-1");
            String unGroup = AppClassClient.getInstance().getString(R.string.un_group);
            unGroupInfo.setName(unGroup);
            List<StudentGroupInfo> list = new ArrayList<StudentGroupInfo>();
            list.add(unGroupInfo);
            stdAdapter.setListGroup(list);
        } else {
            stdAdapter.setListGroup(cacheGroupInfo.getList());
        }

        lvStudents.setAdapter(stdAdapter);

        // For example, 3 students of whom 2 submitted give format(submitFormat, 2, 3).
        int count = 0;
        for (UserInfo info : listStu) {
            if (info.isSubmit()) {
                count = count + 1;
            }
        }
        tvStudentNum.setText(Html.fromHtml(String.format(submitFormat, count, listStu.size())));
    }

    /**
     * 按时间降序排序
     */
    private void pushOrder() {
        Collections.sort(pushRecords, new Comparator<PushRecord>() {
            @Override
            public int compare(PushRecord record1, PushRecord record2) {
                // 降序排序
                String time1 = record1.getCreate_time();
                String time2 = record2.getCreate_time();
                // This compares the create times as strings, character by character. It gives
                // newest-first order only while all times share the same fixed-width format: "9"
                // sorts above "10" when read descending. compareTo returns a char or length
                // difference, so negating it cannot overflow.
                return -time1.compareTo(time2);
            }
        });
    }

    /**
     * 返回
     */
    private void doBack() {
        FragmentNavController controller = new FragmentNavController("blackboardpushrecordfragment");

        // Removes this fragment from its parent through the navigation controller. The no-data
        // handler case and the back button both end here.
        controller.popChildFragment(this);
    }

    /**
     * 按钮、列表-设置监听
     */
    private void setListeners() {
        // 返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });

        // 历史记录列表事件
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps while the list is empty. The record at position becomes
                // current, and its image, groups and students replace the old ones before the
                // handler redraws.
                if (pushRecords.size() > 0) {
                    currRecordIndex = position;
                    blackboardbtmap = getBitmap(pushRecords.get(position).getBitmapString());
                    // Clears any student image that is showing, so the board returns to the new
                    // record's image and the old student bitmap is no longer offered for
                    // full-screen viewing.
                    hideStudentInfo();

                    if (null != pushRecords.get(position).getGroupList()) {
                        cacheGroupInfo = pushRecords.get(position).getGroupList();
                    } else {
                        cacheGroupInfo = CacheStudents.getStudentGroupList();
                    }

                    listStu.clear();
                    listStu.addAll(pushRecords.get(position).getUserInfos());
                    // Marks the tapped item as selected in the record strip; the success message
                    // then redraws it and shows this record's push time.
                    adapter.setSelectIndex(position);
                    mHandler.sendEmptyMessage(LOAD_RECORD_LIST_SUCCESS);
                }
            }
        });

        btnToblackboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 所有学生 不选中
                for (int i = 0; i < listStu.size(); i++) {
                    // Clears every student's selected flag before leaving, so the selection state
                    // of this record is not carried forward.
                    listStu.get(i).setSelected(false);
                }
                // 设置底栏
                if (null != base_act.bbFrag) {
                    base_act.bbFrag.setBlackBoardCurrentFrag(base_act.bbFrag);
                    base_act.bbFrag.setTabVisible();
                }
                // 转至导学-先返回黑板界面，再转至导学主页fragment
                base_act.bbFrag.bbpf.doBack();
                // Passes the student image that is showing, or null when none is open.
                base_act.backFromBlackBoard(currentStuBitmap, true);
            }
        });

        btnAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectUserInfo is the last submitted student that was tapped, and stays null
                // until one is tapped.
                AwardManager.getInstance(base_act).giveStudentAward(selectUserInfo);
            }
        });

        btnTobefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏信息
                hideStudentInfo();
                // 所有状态 放开
                for (int i = 0; i < listStu.size(); i++) {
                    listStu.get(i).setSelected(false);
                }
                if (null != stdAdapter) {
                    stdAdapter.notifyDataSetChanged();
                }

                // Puts the current record's image back in place of the student image.
                setBlackboardImage();
            }
        });

        ivPushRecordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pushRecords.size() > 0) {
                    showDeleteDialog();
                }
            }
        });

        ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the record's own board image, never the student image that may be
                // showing.
                if (pushRecords.size() > 0 && null != blackboardbtmap) {
                    base_act.bbFrag.onPushClicked(blackboardbtmap);
                }
            }
        });

        ivBlackboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while a student's image is showing; the record image does not open
                // full screen.
                if (currentStuBitmap != null) {
                    ImageShowFragment showFrg = new ImageShowFragment();
                    showFrg.setSource(currentStuBitmap);
                    FragmentNavController mController = new FragmentNavController("imageShow");
                    mController.addChildFragment(BlackBoardPushRecordFragment.this, showFrg, R.id.fragment_container);
                }
            }
        });
    }

    /**
     * 删除当前推送记录
     */
    private void deleteCurrPushRecord() {
        int len = pushRecords.size();
        try {
            if (len > 0) {
                String recordreFPath = DirManager.buildPushRecordPath();
                // The record file is named by its create time, so this path points at the file the
                // record was read from.
                String path = recordreFPath + pushRecords.get(currRecordIndex).getCreate_time();
                FileUtils.deleteFile(path);
                pushRecords.remove(currRecordIndex);

                if (pushRecords.size() > 0) {
                    // When the last item was removed, the index moves back one. Example: with 3
                    // records, deleting index 2 leaves size 2, so the index becomes 1. Deleting
                    // index 1 of 3 keeps index 1, which now holds the next older record.
                    if (pushRecords.size() <= currRecordIndex) {
                        currRecordIndex = currRecordIndex - 1;
                    }

                    adapter.setSelectIndex(currRecordIndex);
                    hideStudentInfo();
                    blackboardbtmap = getBitmap(pushRecords.get(currRecordIndex).getBitmapString());
                    listStu.clear();
                    listStu.addAll(pushRecords.get(currRecordIndex)
                            .getUserInfos());
                } else {
                    // No records are left, so the students, the record image and the board are all
                    // cleared. The handler then hides the push time.
                    listStu.clear();
                    blackboardbtmap = null;

                    hideStudentInfo();
                    ivBlackboard.setImageBitmap(null);
                }

                // Both branches redraw through the handler, which rebuilds the student list and
                // the submitted count for the new current record.
                mHandler.sendEmptyMessage(LOAD_RECORD_LIST_SUCCESS);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
        dialog.setTitle(R.string.notice_msg);
        dialog.setMessage(R.string.delete_push_record);
        dialog.setPositiveButton(R.string.sure).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The record is deleted before the dialog is dismissed. Cancel only
                        // dismisses it.
                        deleteCurrPushRecord();
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(R.string.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 加载学生的黑板内容
     *
     * @param info
     */
    private void postStudentBitmap(final UserInfo info) {
        if (info != null) {
            String bitmapId = info.getBitmapString();
            // A student with a blank bitmap id gets no response and no loading indicator.
            if (StringUtils.isNotBlank(bitmapId)) {
                base_act.showloading();
                // The image loader calls back with the result. A failure posts NET_ERROR, which
                // only hides the loading indicator.
                ImageLoader.getInstance().loadImage(Const.buildBlackboardUrl(bitmapId), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        mHandler.sendEmptyMessage(NET_ERROR);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        currentStuBitmap = loadedImage;
                        if (currentStuBitmap != null) {
                            Message msg = new Message();
                            msg.what = LOOK_STUDENT_BLACKBOARD;
                            // The message carries the student, so the handler can show the right
                            // name and working time next to the image.
                            msg.obj = info;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * setStudentBlackBoard 设置学生的黑板内容
     *
     * @param info
     */
    private void setStudentBlackBoard(UserInfo info) {
        showStudentInfo();
        // Shows the bitmap saved by the loader callback; the record image stays in blackboardbtmap
        // for btnTobefore to restore.
        ivBlackboard.setImageBitmap(currentStuBitmap);
        tvWorkingTime.setText(formatTime(info.getTime()));
        tvName.setText(info.getName());
    }

    /**
     * 格式化时间
     *
     * @param originTime
     */
    private String formatTime(String originTime) {
        if (!StringUtil.isEmpty(originTime)) {
            try {
                // The value is taken as seconds and turned into milliseconds for the counter
                // format; for example "90" becomes 90000. Empty text, text that fails to parse,
                // and zero are all returned unchanged.
                int time = Integer.parseInt(originTime) * 1000;
                if (time != 0) {
                    String strTime = DateUtils.formatCounterTimeStr(time);
                    return strTime;
                }
            } catch (Exception e) {
            }
        }
        return originTime;
    }

    /**
     * hideStudentInfo
     * 隐藏学生信息
     */
    private void hideStudentInfo() {
        rlStudentInfo.setVisibility(View.GONE);
        if (currentStuBitmap != null) {
            // Dropping the student bitmap ties its lifetime to the info panel: once the panel is
            // hidden, tapping the board no longer opens an image.
            currentStuBitmap = null;
        }
    }

    /**
     * showStudentInfo
     * 显示学生信息
     */
    private void showStudentInfo() {
        rlStudentInfo.setVisibility(View.VISIBLE);
    }

    /**
     * getBitmap base64 String To Bitmap
     *
     * @param bitmapStr base64 String
     * @return
     */
    private Bitmap getBitmap(String bitmapStr) {
        BASE64Decoder decoder = new BASE64Decoder();
        Bitmap bitmap = null;
        try {
            // The string's bytes are base64-decoded and then read as an image. decodeByteArray
            // returns null for data that is not an image, and an IOException also leaves null,
            // which setBlackboardImage ignores.
            byte[] picture = decoder.decodeBuffer(new ByteArrayInputStream(bitmapStr.getBytes()));
            bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }

    /***************************************************************
     *
     *********************    Handler Functions ********************
     *
     **************************************************************/
    private static class Handler extends WeakHandler<BlackBoardPushRecordFragment> {

        /**
         * Create a new {@code Handler}.
         *
         * @param owner
         */
        public Handler(BlackBoardPushRecordFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // The owner comes from the weak reference held by WeakHandler. The loading indicator
            // is hidden before the switch, so every message closes it.
            BlackBoardPushRecordFragment frg = getOwner();
            frg.base_act.hideloading();
            switch (msg.what) {
                case LOAD_RECORD_LIST_SUCCESS:
                    frg.refreshRecordListView();
                    frg.refreshStudentList();
                    frg.setBlackboardImage();
                    break;
                case LOAD_RECORD_LIST_NODATA:
                    CToast.showException(frg.base_act, R.string.push_record_no_data_exception);
                    // With no records to show, the toast explains why and the fragment closes
                    // itself.
                    frg.doBack();
                    break;
                case LOOK_STUDENT_BLACKBOARD:
                    UserInfo itemInfo = (UserInfo) msg.obj;
                    frg.setStudentBlackBoard(itemInfo);
                    break;
            }
        }

    }
}
