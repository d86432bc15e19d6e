/*
 * Shows homework in one of two lists, "over" or "with", chosen by the "type" argument or by the
 * two title tabs. Each load starts a new background thread that fetches one page of JSON, parses
 * it with Gson into Homework objects and posts the result to HomeWorkHandler. On the UI thread the
 * handler ends the list's refresh or load-more state, then merges the page into overlist or
 * withlist and rebinds the adapter. Page_Type is the shared switch that refreshingData,
 * loadMoreData, the handler and DeleteRunnable all read to pick a list, page counter and adapter.
 * Long-pressing an item confirms, then deletes it through the app executor.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.HomeWorkAdapter;
import com.belterix.cloudclassroom.data.Homework;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.ui.RefreshListView;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

public class HomeWorkFragment extends BaseFragment implements android.view.View.OnClickListener, RefreshListView.OnTaskDoingListener{
	/**
	 * Message codes posted to HomeWorkHandler: negative values are failures or end-of-data,
	 * positive values are successful loads or deletes.
	 */
	private static final int DATA_EXCEPTION = -1;
	private static final int DATA_ERROR = -2;
	private static final int INTERRUPT = -3;
	private static final int FAIL_DELETE_WORK = -5;
	private static final int SUCCESS_LOAD_OVER_WORK = 1;
	protected static final int NO_DATA_COMPLECT = -4;
	protected static final int SUCCESS_LOAD_WITH_WORK = 2;
	private static final int SUCCESS_DELETE_WORK = 3;
	private RelativeLayout rlTitle;
	private RefreshListView lvOverWork;
	private RefreshListView lvWithWork;
	private TextView tvWithwork;
	private TextView tvOverwork;
	private Button btnCreateWork;
	private View view;
	private View vWithFooter;
	private View vOverFooter;
	/**
	 * Active mode; starts as over and is overwritten by the "type" argument in onProvideView and
	 * by tab clicks.
	 */
	private String Page_Type = PAGE_OVER;
	private HomeWorkAdapter adtWithWork;
	private HomeWorkAdapter adtOverwork;
	/**
	 * Latest loader thread for each list; a tab switch interrupts the other list's thread.
	 */
	private Thread threadWithHome;
	private Thread threadOverHome;
	/**
	 * Set when a list reached its end, so that after a delete rebinds the adapter the end-of-list
	 * state can be restored; cleared on each refresh.
	 */
	private boolean noWithData = false;
	private boolean noOverData = false;
	/**
	 * Next 1-based page to request; reset to 1 on refresh and advanced by the loader thread after
	 * each parsed page.
	 */
	private int overworkPageNum = 1;
	private int withworkPageNum = 1;
	/**
	 * Page size sent to the server; a page shorter than this marks the end of the list.
	 */
	private static final int LIMIT = 10;
	private List<Homework> overlist = new ArrayList<Homework>();
	private List<Homework> withlist = new ArrayList<Homework>();
	public static final String PAGE_OVER = "over";
	public static final String PAGE_WITH = "with";
	/**
	 * Child fragment opened last, returned by getmCurrentHomeWork.
	 */
	private BaseFragment mCurrentHomeWork;
	private HomeWorkHandler mhandler;
	
	/**
	 * Data index of the last tapped over item, used by UpdateSubmitStudentNum to patch that row.
	 */
	private int selectPosition = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any loader thread exists, because every thread posts its result here.
		mhandler = new HomeWorkHandler(this);
	}
	@Override
	public View onProvideView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across calls, so child lookups and tab listeners are wired
		// only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_homework, null);
			rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
			lvOverWork = (RefreshListView) view.findViewById(R.id.lv_overhomework_class);
			lvWithWork = (RefreshListView) view.findViewById(R.id.lv_withhomework_class);
			tvOverwork = (TextView) view.findViewById(R.id.tv_homework_overclassHomework);
			tvWithwork = (TextView) view.findViewById(R.id.tv_homework_withclassHomwwork);
			btnCreateWork = (Button) view.findViewById(R.id.btn_homework_create_homework);
			tvWithwork.setOnClickListener(this);
			tvOverwork.setOnClickListener(this);
			btnCreateWork.setOnClickListener(this);
		}
		
		lvWithWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions include the refresh header rows; with one header, tapping
				// position 3 opens data item 2, and the size check drops taps past the data, such
				// as on a footer.
				int mPosition = position - lvWithWork.getHeaderViewsCount();
				if(adtWithWork.getList().size() > mPosition){
					toWithHomeWork(false,adtWithWork.getItem(mPosition));
				}
			}
		});
		lvWithWork.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int mPosition = position - lvWithWork.getHeaderViewsCount();
				if(adtWithWork.getList().size() > mPosition){
					// Receives the data index, not the raw list position.
					showDeleteDialog(mPosition);
				}
				
				return true;
			}
		});
		
		lvOverWork.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int mPosition = position - lvOverWork.getHeaderViewsCount();
				if(adtOverwork.getList().size() > mPosition){
					showDeleteDialog(mPosition);
				}
				
				return true;
			}
		});
		
		lvOverWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int mPosition = position - lvOverWork.getHeaderViewsCount();
				// Remembered so a later UpdateSubmitStudentNum call updates this row.
				selectPosition = mPosition;
				toOverHomeWork(adtOverwork.getItem(mPosition));
			}
		});

		// Both lists get the header and this fragment as their listener, whichever mode is shown.
		initReflash(lvWithWork);
		initReflash(lvOverWork);
		base_act.showloading();
		
		Bundle bundle = getArguments();
		if(null != bundle){
			// A missing key keeps the current mode.
			Page_Type = bundle.getString("type",Page_Type);
		}
		// Over mode hides the with tab, styles the over tab as selected and loads page 1; with
		// mode does the same for its own list and also widens the title bar's right margin and
		// shows the create button.
		if(PAGE_OVER.equals(Page_Type)){
			rlTitle.setBackgroundResource(R.drawable.subject_top_bg); 
			tvWithwork.setVisibility(View.GONE);
			tvOverwork.setBackgroundColor(0);
			tvOverwork.setTextColor(getResources().getColor(R.color.black_grey));
			lvOverWork.setVisibility(View.VISIBLE);
			lvWithWork.setVisibility(View.GONE);
			refreshingData(lvOverWork);
		}else if(PAGE_WITH.equals(Page_Type)){
			rlTitle.setBackgroundResource(R.color.transparent); 
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitle.getLayoutParams();
			layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.SIZE_100);
			tvOverwork.setVisibility(View.GONE);
			tvWithwork.setBackgroundColor(0);
			tvWithwork.setTextColor(getResources().getColor(R.color.black_grey));
			lvOverWork.setVisibility(View.GONE);
			lvWithWork.setVisibility(View.VISIBLE);
			refreshingData(lvWithWork);
			btnCreateWork.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private void initReflash(RefreshListView mListView) {
		mListView.showHeaderView();
		mListView.startLoadingAnimation();
		mListView.setOnTaskDoingListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_homework_overclassHomework:
			// The other list's pending loader is interrupted. Switching to over reuses cached
			// overlist without fetching, while switching to with fetches only when withlist is
			// empty.
			Page_Type = PAGE_OVER;
			if(threadWithHome != null){
				// If the thread is still before or in its sleep, this makes it post INTERRUPT
				// instead of a page.
				threadWithHome.interrupt();
				base_act.hideloading();
			}
			btnCreateWork.setVisibility(View.GONE);
			lvWithWork.setVisibility(View.GONE);
			lvOverWork.setVisibility(View.VISIBLE);
			updateOverWorkListView(overlist);
			break;
		case R.id.tv_homework_withclassHomwwork:
			Page_Type = PAGE_WITH;
			if(threadOverHome != null){
				threadOverHome.interrupt();
				base_act.hideloading();
			}
			lvOverWork.setVisibility(View.GONE);
			lvWithWork.setVisibility(View.VISIBLE);
			btnCreateWork.setVisibility(View.VISIBLE);
			if(withlist == null || withlist.isEmpty()){
				base_act.showloading();				
				refreshingData(lvWithWork) ;				
			}else{
				updateWithWorkListView(withlist);
			}
			
			break;
		case R.id.btn_homework_create_homework:
			// Opens the with editor with no homework, in create mode.
			toWithHomeWork(true,null);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * A refresh clears overlist and drops the adapter so a new one is bound; a load-more appends.
	 * Example: a 10-item page 1 then a 4-item page 2 leaves 14 items and posts NO_DATA_COMPLECT,
	 * so no further pages are requested.
	 */
	private synchronized void updateOverworkData(List<Homework> list,
			boolean isReflesh) {
		if(overlist == null){
			overlist = new ArrayList<Homework>();
		}
		if(isReflesh){
			// Re-enables load-more, since an earlier short page may have turned it off.
			lvOverWork.setExistMoreData(true);
			overlist.clear();
		}
		overlist.addAll(list);
		if(list.size() < LIMIT){
			// Posted rather than handled inline, so it runs after this message finishes on the
			// same handler.
			mhandler.sendEmptyMessage(NO_DATA_COMPLECT);
		}
		if(isReflesh){
			// With no adapter, updateOverWorkListView creates and sets a new one.
			adtOverwork = null;
		}
		updateOverWorkListView(overlist);
	}

	/**
	 * Binds a new adapter on first use; otherwise pushes the list into the existing one.
	 */
	private synchronized void updateOverWorkListView(List<Homework> overlist) {
		if(adtOverwork == null){
			adtOverwork = new HomeWorkAdapter(base_act, overlist);
			lvOverWork.setAdapter(adtOverwork);
		}else{
			adtOverwork.update(overlist);
		}
	}
	
	/**
	 * Same flow as updateOverworkData, for the with list.
	 */
	private void updateWithworkData(List<Homework> list,
			boolean isReflesh) {
		if(withlist == null){
			withlist = new ArrayList<Homework>();
		}
		if(isReflesh){
			withlist.clear();
			lvWithWork.setExistMoreData(true);
		}
		
		if(list != null && list.size() < LIMIT){
			mhandler.sendEmptyMessage(NO_DATA_COMPLECT);
		}
		withlist.addAll(list);
		if(isReflesh){
			adtWithWork = null;
		}
		updateWithWorkListView(withlist);
	}

	private void updateWithWorkListView(List<Homework> overlist) {
		if(adtWithWork == null){
			adtWithWork = new HomeWorkAdapter(base_act, overlist);
			lvWithWork.setAdapter(adtWithWork);
		}else{
			adtWithWork.update(overlist);
		}
	}
	
	
	private void getOverHomeWorkList(final boolean isReflash) {
		// Replaces the stored thread reference, so only the most recent loader can be interrupted
		// by a tab switch.
		threadOverHome = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Requests page overworkPageNum of LIMIT items for the signed-in user.
					String data = OperateData.getOverWorkDatas(base_act, 
							base_act.getUserInfo().getUserId(),overworkPageNum ,LIMIT);
					// An interrupt from a tab switch surfaces here as InterruptedException.
					Thread.sleep(100);
					// For responses StringUtil flags as errors, isArraysEmpty decides between end
					// of data and DATA_ERROR.
					if(!StringUtil.isError(data)){
						Message msg = new Message();
						Bundle bundle = new Bundle();
						// Carried to the handler so it knows whether to replace or append.
						bundle.putBoolean("isReflash", isReflash);
						Gson gson = new Gson();
						java.lang.reflect.Type type =new TypeToken<List<Homework>>(){}.getType();
						msg.what = SUCCESS_LOAD_OVER_WORK;
						msg.obj = gson.fromJson(data, type);
						msg.setData(bundle);
						// The counter advances only after parsing succeeds, so a failed page is
						// requested again on the next load-more.
						overworkPageNum ++;
						mhandler.sendMessage(msg);
					}else{
						if(StringUtil.isArraysEmpty(data)){
							mhandler.sendEmptyMessage(NO_DATA_COMPLECT);
						}else{
							mhandler.sendEmptyMessage(DATA_ERROR);
						}
					}
				} catch (HttpException e) {
					// Network failures post DATA_EXCEPTION, bad JSON posts DATA_ERROR and an
					// interrupt posts INTERRUPT; each caught path posts one message, so the
					// handler still clears the loading state.
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
				} catch (IOException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_ERROR);
				} catch (InterruptedException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(INTERRUPT);
				}
			}
		});
		threadOverHome.start();
	}
	
	

	private void toWithHomeWork(boolean isCreate,Homework homework) {
		// Builds the with fragment with the isCreate flag and the optional homework, registers it
		// as current with the activity and its course fragment, and adds it under the "homework"
		// tag.
		HomeWorkWithFragment hwwf = new HomeWorkWithFragment();
		base_act.setCurrentFragment(hwwf);
		base_act.cFrag.setCourseCurrentFrag(hwwf);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCreate", isCreate);
		if(homework != null) bundle.putSerializable("homework", homework);
		hwwf.setArguments(bundle);
		setmCurrentHomeWork(hwwf);
		FragmentNavController fh = new FragmentNavController("homework");
		fh.addChildFragment(this, hwwf, R.id.fragment_container);
	}
	
	
	private void toOverHomeWork(Homework item) {
		// Like toWithHomeWork, but only the activity's current fragment is updated.
		HomeWorkOverFragment hwof = new HomeWorkOverFragment();
		base_act.setCurrentFragment(hwof);
		Bundle bundle = new Bundle();
		bundle.putSerializable("homework", item);
		hwof.setArguments(bundle);
		setmCurrentHomeWork(hwof);
		FragmentNavController fh = new FragmentNavController("homework");
		fh.addChildFragment(this, hwof, R.id.fragment_container);
	}
	
	private void getWithHomeworkList(final boolean isReflash) {
		// Same flow as getOverHomeWorkList, using withworkPageNum and SUCCESS_LOAD_WITH_WORK.
		threadWithHome = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String data = OperateData.getWithWorkDatas(base_act, 
							base_act.getUserInfo().getUserId(),withworkPageNum ,LIMIT);
					Thread.sleep(100);
					if(!StringUtil.isError(data)){
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isReflash", isReflash);
						Gson gson = new Gson();
						java.lang.reflect.Type type =new TypeToken<List<Homework>>(){}.getType();
						msg.what = SUCCESS_LOAD_WITH_WORK;
						msg.obj = gson.fromJson(data, type);
						msg.setData(bundle);
						withworkPageNum ++;
						mhandler.sendMessage(msg);
					}else{
						if(StringUtil.isArraysEmpty(data)){
							mhandler.sendEmptyMessage(NO_DATA_COMPLECT);
						}else{
							mhandler.sendEmptyMessage(DATA_ERROR);
						}
					}
				} catch (HttpException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
				} catch (IOException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_ERROR);
				} catch (InterruptedException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(INTERRUPT);
				}
			}
		});
		threadWithHome.start();
		
	}
	private static class HomeWorkHandler extends WeakHandler<HomeWorkFragment>{

		public HomeWorkHandler(HomeWorkFragment owner) {
			super(owner);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Every message first hides the loading indicator and ends both refresh and load-more
			// on the list that Page_Type shows at handling time, then dispatches.
			HomeWorkFragment frag = getOwner();
					frag.base_act.hideloading();
					if(PAGE_WITH.equals(frag.Page_Type)){
						frag.lvWithWork.refreshingDataComplete();
						frag.lvWithWork.loadMoreDataComplete();
					}else{
						frag.lvOverWork.refreshingDataComplete();
						frag.lvOverWork.loadMoreDataComplete();
					}
					// DATA_EXCEPTION, DATA_ERROR and INTERRUPT have no case, so only the common
					// steps above run for them.
					switch(msg.what){
					case SUCCESS_LOAD_WITH_WORK:
						frag.updateWithworkData((List<Homework>)msg.obj, msg.getData().getBoolean("isReflash"));
						break;
					case SUCCESS_LOAD_OVER_WORK:
						frag.updateOverworkData((List<Homework>)msg.obj, msg.getData().getBoolean("isReflash"));
						break;
					case NO_DATA_COMPLECT:
						// The end-of-data state goes to whichever list is shown now, not the one
						// that made the request.
						if(PAGE_WITH.equals(frag.Page_Type)){
							frag.noWithData = true;
							frag.lvWithWork.noMoreDataToBeLoaded();
						}else{
							frag.noOverData = true;
							frag.lvOverWork.noMoreDataToBeLoaded();
						}
						break;
					case SUCCESS_DELETE_WORK:
						// DeleteRunnable has already removed the item; this rebinds and restores
						// the end-of-list state if that list had reached its end.
						if(PAGE_WITH.equals(frag.Page_Type)){
							frag.adtWithWork.update(frag.withlist);
							if(frag.noWithData){
								frag.lvWithWork.noMoreDataToBeLoaded();
							}
						}else{
							frag.adtOverwork.update(frag.overlist);
							if(frag.noOverData){
								frag.lvOverWork.noMoreDataToBeLoaded();
							}
						}
						CToast.showToast(frag.base_act, R.string.delete_success);
						break;
					case FAIL_DELETE_WORK:
						// Shows the server's message text when there is one.
						if(msg.obj != null){
							CToast.showToast(frag.base_act, String.valueOf(msg.obj));
						}
						break;
					}
		}
		
	}


	/**
	 * Orders homework newest first by dateline: datelines 100, 300, 200 become 300, 200, 100.
	 */
	private void SortByTime(List<Homework> list) {
		Collections.sort(list, new Comparator<Homework>() {

			@Override
			public int compare(Homework lhs, Homework rhs) {
				return lhs.getDateline() < rhs.getDateline()?1:lhs.getDateline() > rhs.getDateline()?
						-1:(lhs.getDateline() == rhs.getDateline())?0:0;
			}
		});
	}


	public void UpdateSubmitStudentNum(int num) {
		// Sets the submit count on the row at selectPosition; does nothing when that index is past
		// the list.
		if(adtOverwork.getList() != null && adtOverwork.getList().size() > selectPosition){
			adtOverwork.getList().get(selectPosition).setSubmitCount(num);
			adtOverwork.notifyDataSetChanged();
		}
		
	}


	public void updateWithWork() {
		// Skipped when no activity is attached.
		if(base_act != null){
			base_act.showloading();	
			refreshingData(lvWithWork);
		}
	}
	public BaseFragment getmCurrentHomeWork() {
		// Falls back to this fragment when no child has been opened.
		return mCurrentHomeWork != null ? mCurrentHomeWork : this;
	}
	public void setmCurrentHomeWork(BaseFragment mCurrentHomeWork) {
		this.mCurrentHomeWork = mCurrentHomeWork;
	}




	@Override
	public void refreshingData(RefreshListView view) {
		if(PAGE_WITH.equals(Page_Type)){
			withworkPageNum = 1;
			noWithData = false;
			getWithHomeworkList(true);
		}else{
			overworkPageNum = 1;
			noOverData = false;
			getOverHomeWorkList(true);
		}
	}




	@Override
	public void loadMoreData(RefreshListView view) {
		if(PAGE_WITH.equals(Page_Type)){
			getWithHomeworkList(false);
		}else{
			getOverHomeWorkList(false);
		}
	}
	
	private void showDeleteDialog(int mPosition){
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.delete_homework).setCancelable(false);
		// Confirming runs DeleteRunnable on the app's shared executor; cancelling only dismisses.
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				base_act.showloading();
				AppClassClient.getInstance().getExecutor()
				.execute(new DeleteRunnable(mPosition));
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Looks up the homework id at mPosition in the current mode's adapter, asks the server to
	 * delete it and parses the reply as a map. The reply's true flag removes the local item at the
	 * same index and posts SUCCESS_DELETE_WORK, otherwise FAIL_DELETE_WORK; the reply's "msg" goes
	 * along as obj.
	 */
	class DeleteRunnable implements Runnable{
		private int mPosition;
		
		public DeleteRunnable(int mPosition){
			this.mPosition = mPosition;
		}

		@Override
		public void run() {
			try {
				long homeworkId;
				if(PAGE_WITH.equals(Page_Type)){
					homeworkId = adtWithWork.getList().get(mPosition).getId();
				}else{
					homeworkId = adtOverwork.getList().get(mPosition).getId();
				}
				String result = OperateData.deleteHomeWork(base_act, base_act.getUserInfo().getUserId(),homeworkId);
				if(!StringUtil.isError(result)){
					Gson gson = new Gson();
					java.lang.reflect.Type type = new TypeToken<Map<String,Object>>(){}.getType();
					Map<String,Object> resultInfo = gson.fromJson(result, type);
					if(resultInfo != null){
						Message msg = new Message();
						// The server flag is read under the key "sucess" as spelled here.
						if((Boolean)resultInfo.get("sucess")){						
							if(PAGE_WITH.equals(Page_Type)){
								// The list shrinks here; the adapter learns of it in the handler's
								// SUCCESS_DELETE_WORK case.
								withlist.remove(mPosition);
							}else{
								overlist.remove(mPosition);
							}
							msg.what = SUCCESS_DELETE_WORK;
						}else{
							msg.what = FAIL_DELETE_WORK;
						}
						msg.obj = resultInfo.get("msg");
						mhandler.sendMessage(msg);
					}else{
						// A null map or a flagged error response is reported as DATA_EXCEPTION.
						mhandler.sendEmptyMessage(DATA_EXCEPTION);
					}
				}else{
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
				}
			} catch (IOException e) {
				e.printStackTrace();
				mhandler.sendEmptyMessage(DATA_EXCEPTION);
			} catch (HttpException e) {
				mhandler.sendEmptyMessage(DATA_EXCEPTION);
				e.printStackTrace();
			}
			
		}
		
	}
}
