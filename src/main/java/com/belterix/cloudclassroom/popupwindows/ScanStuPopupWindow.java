/*
 * Lets the teacher pick classes from a list, then loads the students and default groups for the
 * picked classes into CacheStudents. setListViewAdapter supplies the rows and restores earlier
 * picks from the application's class-id map. Submit rewrites that map and passes the joined ids to
 * downloadStudent and to the activity's stFrag, while a row tap either hands the class to the
 * ActionClickListenner or makes it the only pick via initClass. downloadStudent does its network
 * work on the app executor and reports back through stuHandleHandler, whose messages refresh
 * stFrag or show a toast. setListViewAdapter must run before submit or a row tap, since both read
 * clazzes and adapter.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.ScanStuListAdapter;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpException;

public class ScanStuPopupWindow extends BasePopupWindow {

	public final static int EMPTY_EXCEPTION = 5;

	private View mView;

	private Button cancel;
	private Button submit;
	private ListView lvClasses;
	private ScanStuListAdapter adapter;

	private Context context;
	private boolean isBeginClass = false;
	List<Student> clazzes;

	private ActionClickListenner actionClickListenner;
	private AppClassClient app;

	public ScanStuPopupWindow(final Context context) {

		this.context = context;

		mView = LayoutInflater.from(context).inflate(R.layout.scan_stu_popupwindow, null);

		setContentView(mView);

		setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_400));
		setHeight(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_500));

		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);

		// The cast assumes the context is a LauncherActivity; the same cast is repeated wherever
		// stFrag or userInfo is read.
		app = (AppClassClient) ((LauncherActivity) context).getApplication();

		initViews();
		setListeners();
	}

	private void initViews() {

		cancel = (Button) mView.findViewById(R.id.cancel);
		submit = (Button) mView.findViewById(R.id.submit);
		lvClasses = (ListView) mView.findViewById(R.id.id_class_list);
	}

	private void setListeners() {

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getSelections also rewrites the app's class-id map to match the ticked rows, so
				// the next setListViewAdapter restores these picks.
				String selections = getSelections();
				downloadStudent(selections);
				// With nothing ticked, stFrag keeps its old class id and name, and downloadStudent
				// only asks for a refresh.
				if (!StringUtil.isEmpty(selections)) {
					((LauncherActivity) context).stFrag.setClassId(selections);
					((LauncherActivity) context).stFrag.setClassName(getClassName());
				}

				dismiss();
			}
		});
		lvClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (clazzes != null) {

				    Student classInfo = clazzes.get(position);
					// While a class is running (the static BEGINING_CLASS flag), a tap only
					// reports a switch to the listener and leaves selection and student loading to
					// it.
					if (AppClassClient.BEGINING_CLASS) {
						if (actionClickListenner != null) {
							actionClickListenner.onClassSwitch(position, classInfo, isBeginClass());
						}
						dismiss();
					} else {
						// Otherwise the listener hears onBeginClass only in begin-class mode, and
						// initClass then selects this row alone and loads its students.
						if (isBeginClass() && actionClickListenner != null) {
							actionClickListenner.onBeginClass(classInfo);
						}
						initClass(position, classInfo);
						dismiss();
					}
				}
			}
		});
	}

	public void setListViewAdapter(ScanStuListAdapter adapter, List<Student> clazzes) {

		this.clazzes = clazzes;
		this.adapter = adapter;
		// A row is marked selected when its id is a key in the app's class-id map; rows not in the
		// map keep whatever selected state they already have.
		for (int i = 0; i < clazzes.size(); i++) {
			if (app.getClassIdsMap().get(clazzes.get(i).getId()) != null) {
				clazzes.get(i).setSelected(true);
			}
		}

		lvClasses.setAdapter(adapter);
	}

	private String getClassName() {

		String name = "";
		for (Student clazz : clazzes) {
			if (clazz.isSelected()) {
				// Only the first selected row's level and name are used, even when several are
				// ticked; with none ticked the result is the empty string.
				name = clazz.getLevel() + clazz.getName();
				break;
			}
		}

		return name;
	}

	private String getSelections() {

		String id = "";
		// Clearing first means the map ends up holding exactly the ticked ids.
		app.clearClassIdsMap();
		for (Student clazz : clazzes) {
			if (clazz.isSelected()) {
				id += clazz.getId() + ",";
				app.getClassIdsMap().put(clazz.getId(), true);
			}
		}
		// Drops the trailing comma: ids 3 and 7 give "3,7," and then "3,7"; no selection leaves
		// the empty string.
		if (id.contains(",")) {
			id = id.substring(0, id.lastIndexOf(","));
		}

		return id;
	}

	private void downloadStudent(final String selections) {
		if (StringUtil.isEmpty(selections)) {
			// Nothing to load, so message 0 just refreshes stFrag from the current cache.
			stuHandleHandler.sendEmptyMessage(0);
			return;
		} else {
			// The user's class id becomes the first of the ids, e.g. "3" for "3,7".
			AppClassClient.getInstance().getUserInfo().setClassId(selections.split(",")[0]);
		}
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {

				// The comma-joined ids go into the classIds query parameter unchanged.
				String url = Const.SERVER + "/services/lexin/teacher/" + ((LauncherActivity) context).userInfo.getUserId() + "/class/students?classIds=" + selections;
				try {
					//先清除，再填充
					CacheStudents.getStuList().clear();
					String s = HttpUtil.getInstance().httpGetForString(context, url);
					if (!StringUtil.isEmpty(s)) {
						Gson gson = new Gson();
						Type objectType = new TypeToken<List<UserInfo>>() {}.getType();
						List<UserInfo> userInfos = gson.fromJson(s, objectType);
						if (userInfos == null) {return;}
						LauncherActivity activity = (LauncherActivity) context;
						for (UserInfo info : userInfos) {
							info.setUserId(info.getId());
							info.setLocked(activity.isStudentAllLocked());
							// contains and indexOf use UserInfo's equals, so a student already
							// cached only has its user id and lock state updated instead of being
							// added twice.
							if (!CacheStudents.getStuList().contains(info)) {
								CacheStudents.getStuList().add(info);
							} else {
								int index = CacheStudents.getStuList().indexOf(info);
								if (index >= 0) {
									UserInfo exitsUser = CacheStudents.getStuList().get(index);
									exitsUser.setUserId(info.getId());
									exitsUser.setLocked(activity.isStudentAllLocked());
								}
							}
						}
						// The cache is re-sorted once, after all students are merged.
						CacheStudents.sortByLocaleChina();
					}
				} catch (HttpException e) {
					// A failed student request shows the network error but does not stop the group
					// request below.
					stuHandleHandler.sendEmptyMessage(-1);
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
		        
		        // Group loading runs after student loading on the same worker thread, so its
		        // message is sent after any student-stage error.
		        String uid = AppClassClient.getInstance().getUserInfo().getUserId();
		        try {
		            String result = OperateData.getDefaultStudentGroupInfo(context, uid, selections, null);
		            Gson gson = new Gson();
		            StudentGroupList studentGroupList = gson.fromJson(result,
	                        StudentGroupList.class);
		            if(studentGroupList != null && studentGroupList.isSuccess()) {
		                CacheStudents.setStudentGroupList(studentGroupList);
		                // Message 0 refreshes stFrag when groups exist; message 1 refreshes and
		                // also shows the no_class_memeber toast.
		                if(studentGroupList.getList().size() > 0) {
		                    stuHandleHandler.sendEmptyMessage(0);
		                } else {
		                    stuHandleHandler.sendEmptyMessage(1);
		                }
		            } else {
		                stuHandleHandler.sendEmptyMessage(-1);
		            }
		        } catch (JsonSyntaxException e1) {
		            stuHandleHandler.sendEmptyMessage(-1);
		            e1.printStackTrace();
		        } catch (HttpException e1) {
		            stuHandleHandler.sendEmptyMessage(-1);
		            e1.printStackTrace();
		        } catch (IOException e1) {
		            stuHandleHandler.sendEmptyMessage(-1);
		            e1.printStackTrace();
		        }
			}

		});
	}

	public interface ActionClickListenner {

		void onClassSwitch(int position, Student classInfo, boolean isBeginClass);

		void onBeginClass(Student classInfo);
	}

	public void setActionClickListenner(ActionClickListenner actionClickListenner) {

		this.actionClickListenner = actionClickListenner;
	}

	public void initClass(int position, Student classInfo) {

		// Makes the tapped row the only selected one before notifying the adapter, so the list
		// redraws with a single tick.
		for (int i = 0; i < clazzes.size(); i++) {
			if (i == position) {
				clazzes.get(i).setSelected(true);
			} else {
				clazzes.get(i).setSelected(false);
			}
		}

		adapter.notifyDataSetChanged();
		// Unlike submit, this loads and records only the tapped class's id, and the app's class-id
		// map is not updated here.
		downloadStudent("" + classInfo.getId());
		((LauncherActivity) context).stFrag.setClassId("" + classInfo.getId());
		((LauncherActivity) context).stFrag.setClassName(classInfo.getLevel() + classInfo.getName());
	}

	public boolean isBeginClass() {
		return isBeginClass;
	}

	public void setBeginClass(boolean isBeginClass) {
		this.isBeginClass = isBeginClass;
	}
	
	/**
	 * Built with the no-argument constructor, the handler is bound to the looper of the thread
	 * that creates the popup, so the worker's messages are handled there and not on the executor
	 * thread.
	 */
	Handler stuHandleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 follows an empty selection or loaded groups, 1 a loaded but empty group list, and
            // -1 a failed request, a failed group parse or an unsuccessful group result.
            switch (msg.what) {
                case 0:
                    if(((LauncherActivity)context).stFrag != null) {
                        ((LauncherActivity)context).stFrag.refresh();
                    }
                    break;
                case -1:
                    CToast.showToast(context, R.string.network_error);
                    break;
                case 1:
                    if(((LauncherActivity)context).stFrag != null) {
                        ((LauncherActivity)context).stFrag.refresh();
                    }
                    CToast.showToast(context, R.string.no_class_memeber);
                    break;

                default:
                    break;
            }
        }
    };
}
