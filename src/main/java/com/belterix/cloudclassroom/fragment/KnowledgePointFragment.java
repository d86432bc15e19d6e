/*
 * Lets the user drill down a tree of knowledge points shown as side-by-side list columns inside a
 * horizontal scroll area. Each level is fetched on the app executor, parsed with Gson and posted
 * as a message to a Handler, which appends a new column through displayKnowledgePoint. Picking an
 * item in column N drops every column after N and requests level N+1 using that item's id.
 * selectedKnowledgeName holds one chosen name per column and resultId holds the last chosen id;
 * the Sure button joins the names with ">" and passes them to the listener, and both buttons then
 * pop the fragment.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.KnowledgePointAdapter;
import com.belterix.cloudclassroom.data.KnowledgeInfo;
import com.belterix.cloudclassroom.data.KnowledgePoint;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 知识点页面
 **/
public class KnowledgePointFragment extends BaseFragment {

    /**
     * Message codes sent by the background request; msg.obj carries the parsed KnowledgePoint, or
     * null when the request or parsing throws.
     */
    private static final int REQUEST_KNOWLEDGE_POINT_SUCCESS = 1;
    private static final int REQUEST_KNOWLEDGE_POINT_FAILED = 2;

    private View view;
    private HorizontalScrollView horizontalScrollView;
    private TextView tvNodata;
    private LinearLayout container;
    private Button btnCancel, btnSure;
    /**
     * Entry i is the name chosen in column i, so its size is always the number of columns that
     * have a selection.
     */
    private List<String> selectedKnowledgeName = new ArrayList<>();
    /**
     * Id of the most recently selected item; it is cleared when an item is deselected.
     */
    private String resultId = "";
    private KnowledgeSelectCompleted knowledgeSelectCompleted;
    private Handler mHandler = new Handler(this);

    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_knowledge_point, null);
        initViews();
        return view;
    }

    private void initViews() {
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.h_scroll_view);
        tvNodata = (TextView) view.findViewById(R.id.tv_nodata);
        container = (LinearLayout) view.findViewById(R.id.ll_container);

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnSure = (Button) view.findViewById(R.id.btn_sure);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported when no name is chosen, but the fragment still closes. For
                // example, ["Math", "Algebra"] builds "Math>Algebra>", and the trim below turns it
                // into "Math>Algebra".
                if (knowledgeSelectCompleted != null &&
                        selectedKnowledgeName.size() > 0) {
                    String result = "";
                    for (String s : selectedKnowledgeName) {
                        result += s + ">";
                    }
                    // Removes the trailing ">"; the size check above guarantees that result is
                    // non-empty, so the substring cannot go negative.
                    result = result.substring(0, result.length() - 1);
                    knowledgeSelectCompleted.onCompleted(new KnowledgeInfo(result, resultId));
                }
                close();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Depth "0" with an empty parent id loads the top level.
        requestKnowledgePoint("0", "");
    }

    private void close() {
        FragmentNavController controller = new FragmentNavController("knowledgepoint");
        controller.popChildFragment(this);
    }

    /**
     * depth is the index of the column being requested, sent as a string. The loading indicator
     * shown here is hidden in displayKnowledgePoint, which runs for both success and failure.
     */
    private void requestKnowledgePoint(final String depth, final String parentId) {
        base_act.showloading();
        AppClassClient.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query is scoped by the current course fragment's subject id and the
                    // user's school id.
                    String data = OperateData.getKnowledgePoint(base_act, base_act.cFrag.getCef().subjectId + "",
                            base_act.getUserInfo().getSchoolId(), depth, parentId);
                    Gson gson = new Gson();
                    KnowledgePoint knowledgePoint = gson.fromJson(data, KnowledgePoint.class);
                    Message msg = new Message();
                    msg.obj = knowledgePoint;
                    // If Gson yields null, calling isSuccess throws, and the catch block sends a
                    // failure message instead.
                    if (knowledgePoint.isSuccess()) {
                        msg.what = REQUEST_KNOWLEDGE_POINT_SUCCESS;
                    } else {
                        msg.what = REQUEST_KNOWLEDGE_POINT_FAILED;
                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure message has a null obj, which the handler turns into an empty
                    // result.
                    Message failMsg = new Message();
                    failMsg.what = REQUEST_KNOWLEDGE_POINT_FAILED;
                    mHandler.sendMessage(failMsg);
                }
            }
        });
    }


    /**
     * A non-empty list adds a column. An empty list, or a failure, means the last selection was a
     * leaf.
     */
    private void displayKnowledgePoint(KnowledgePoint knowledgePoint) {
        base_act.hideloading();
        if (knowledgePoint != null && knowledgePoint.getList() != null &&
                knowledgePoint.getList().size() > 0) {
            // Sure stays disabled while a deeper level exists. It is enabled only once the next
            // request comes back empty or fails.
            btnSure.setEnabled(false);
            container.addView(buildListView(knowledgePoint.getList()));
            // The scroll is delayed by 100 ms so the newly added column is laid out before the
            // view scrolls to its right edge.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            },100);
        } else {
            btnSure.setEnabled(true);
            // The no-data text appears only when there is no column at all, that is, when the top
            // level itself is empty.
            if (container.getChildCount() == 0) {
                tvNodata.setVisibility(View.VISIBLE);
            } else {
                tvNodata.setVisibility(View.GONE);
            }
        }
    }

    private ListView buildListView(List<KnowledgeInfo> list) {
        horizontalScrollView.setVisibility(View.VISIBLE);
        final ListView listView = new ListView(base_act);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = 300;

        listView.setLayoutParams(params);
        // The tag is this column's index and equals the number of names selected when it was
        // built. For example, after choices in columns 0 and 1, the new column gets tag 2.
        listView.setTag(Integer.valueOf(selectedKnowledgeName.size()));
        KnowledgePointAdapter adapter = new KnowledgePointAdapter(base_act, list);
        adapter.setKnowledgeSelectListener(new KnowledgePointAdapter.KnowledgeSelect() {
            @Override
            public void onSelect(boolean isSelect, KnowledgeInfo info) {
                int index = (int) listView.getTag();

                // Walks from the last column down to column 1, removing the columns after this one
                // together with their names. Removing from the end keeps the remaining indices
                // valid.
                for (int i = container.getChildCount() - 1; i > 0; i--) {
                    if (i > index) {
                        container.removeViewAt(i);
                        if (i < selectedKnowledgeName.size()) {
                            selectedKnowledgeName.remove(i);
                        }
                    }
                }

                // Drops this column's earlier choice, so a new selection replaces it rather than
                // adding to it.
                if (selectedKnowledgeName.size() > index) {
                    selectedKnowledgeName.remove(index);
                }

                if (isSelect) {
                    // The request completes later through the handler, so the name and id are
                    // recorded before the next column arrives.
                    requestKnowledgePoint((index + 1) + "", info.getId());
                    selectedKnowledgeName.add(info.getName());
                    resultId = info.getId();
                } else {
                    resultId = "";
                    // Deselecting leaves no complete path, so confirmation is blocked until a leaf
                    // is chosen again.
                    btnSure.setEnabled(false);
                }
            }
        });
        listView.setAdapter(adapter);
        return listView;
    }

    public void setKnowledgeSelectCompleted(KnowledgeSelectCompleted knowledgeSelectCompleted) {
        this.knowledgeSelectCompleted = knowledgeSelectCompleted;
    }

    /**
     * Receives the ">"-joined path of names and the id of the last selected item.
     */
    public interface KnowledgeSelectCompleted {
        void onCompleted(KnowledgeInfo knowledgeInfo);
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
     * Routes both message codes to displayKnowledgePoint. A failure passes null, so it takes the
     * same path as an empty list.
     */
    private static class Handler extends WeakHandler<KnowledgePointFragment> {
        public Handler(KnowledgePointFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KnowledgePointFragment frag = getOwner();

            switch (msg.what) {
                case REQUEST_KNOWLEDGE_POINT_SUCCESS:
                    frag.displayKnowledgePoint((KnowledgePoint) msg.obj);
                    break;
                case REQUEST_KNOWLEDGE_POINT_FAILED:
                    frag.displayKnowledgePoint(null);
                    break;
            }
        }
    }
}
