package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

/**
 * ListView with pull-to-refresh and load-more. Pulling the list down from its top shows the header;
 * released far enough it asks the listener to refresh. Reaching the footer row (by scrolling or a
 * tap) asks for more while more data exists. The owner ends each state with
 * refreshingDataComplete() / loadMoreDataComplete(), which do nothing when idle.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnTaskDoingListener {
		public void refreshingData(RefreshListView view);
		public void loadMoreData(RefreshListView view);
	}

	/** 下拉距离与手指移动距离之比 */
	private static final int RATIO = 2;

	private static final int HEADER_DONE = 0;
	private static final int HEADER_PULL = 1;
	private static final int HEADER_RELEASE = 2;
	private static final int HEADER_REFRESHING = 3;

	private static final int FOOTER_IDLE = 0;
	private static final int FOOTER_LOADING = 1;
	private static final int FOOTER_NO_MORE = 2;

	private View headerView;
	private ImageView headerIcon;
	private TextView headerState;
	private int headerHeight;
	private int headerStatus = HEADER_DONE;

	private View footerView;
	private View footerLoading;
	private TextView footerState;
	private int footerStatus = FOOTER_IDLE;

	private boolean existMoreData = true;
	private boolean pulling = false;
	private float startY;
	private OnTaskDoingListener mListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.pull_to_refresh_header_view, this, false);
		headerIcon = (ImageView) headerView.findViewById(R.id.pull_to_refresh_header_view_icon);
		headerState = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_view_state);
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-headerHeight);

		footerView = inflater.inflate(R.layout.pull_to_refresh_footer_view, this, false);
		footerLoading = footerView.findViewById(R.id.pull_to_refresh_footer_loading);
		footerState = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_state);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// 页脚不是数据行，不触发 item 点击
		addFooterView(footerView, null, false);
		setFooterStatus(FOOTER_IDLE);

		setOnScrollListener(this);
	}

	public void setOnTaskDoingListener(OnTaskDoingListener listener) {
		mListener = listener;
	}

	/**
	 * Adds the pull-to-refresh header (hidden above the first row) once.
	 */
	public void showHeaderView() {
		if (getHeaderViewsCount() == 0) {
			addHeaderView(headerView, null, false);
		}
	}

	/**
	 * Shows the header as refreshing with its turning icon, for the first load.
	 */
	public void startLoadingAnimation() {
		setHeaderStatus(HEADER_REFRESHING);
	}

	public void refreshingDataComplete() {
		if (headerStatus == HEADER_REFRESHING) {
			setHeaderStatus(HEADER_DONE);
		}
	}

	public void loadMoreDataComplete() {
		if (footerStatus == FOOTER_LOADING) {
			setFooterStatus(FOOTER_IDLE);
		}
	}

	public void noMoreDataToBeLoaded() {
		existMoreData = false;
		setFooterStatus(FOOTER_NO_MORE);
	}

	public void setExistMoreData(boolean existMoreData) {
		this.existMoreData = existMoreData;
		if (existMoreData && footerStatus == FOOTER_NO_MORE) {
			setFooterStatus(FOOTER_IDLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在页脚时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		if (mListener != null && existMoreData && footerStatus == FOOTER_IDLE
				&& headerStatus != HEADER_REFRESHING) {
			setFooterStatus(FOOTER_LOADING);
			mListener.loadMoreData(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (getHeaderViewsCount() == 0 || headerStatus == HEADER_REFRESHING || footerStatus == FOOTER_LOADING) {
				break;
			}
			if (!pulling) {
				// 只有列表已在顶端时才开始下拉
				if (getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop())) {
					startY = ev.getY();
					pulling = true;
				} else {
					break;
				}
			}
			int pull = (int) (ev.getY() - startY) / RATIO;
			if (pull <= 0) {
				setHeaderPadding(-headerHeight);
				setHeaderStatus(HEADER_DONE);
				break;
			}
			setHeaderPadding(pull - headerHeight);
			setHeaderStatus(pull >= headerHeight ? HEADER_RELEASE : HEADER_PULL);
			setSelection(0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				if (headerStatus == HEADER_RELEASE) {
					setHeaderStatus(HEADER_REFRESHING);
					if (mListener != null) {
						mListener.refreshingData(this);
					}
				} else if (headerStatus == HEADER_PULL) {
					setHeaderStatus(HEADER_DONE);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	private void setHeaderStatus(int status) {
		if (headerStatus == status && status != HEADER_REFRESHING) {
			return;
		}
		headerStatus = status;
		switch (status) {
		case HEADER_PULL:
			headerIcon.clearAnimation();
			headerState.setText(R.string.pull_to_refresh);
			break;
		case HEADER_RELEASE:
			headerState.setText(R.string.release_to_refresh);
			break;
		case HEADER_REFRESHING:
			setHeaderPadding(0);
			headerState.setText(R.string.reflash);
			headerIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.circle));
			break;
		default:
			headerIcon.clearAnimation();
			headerState.setText(R.string.pull_to_refresh);
			setHeaderPadding(-headerHeight);
			break;
		}
	}

	private void setFooterStatus(int status) {
		footerStatus = status;
		switch (status) {
		case FOOTER_LOADING:
			footerLoading.setVisibility(View.VISIBLE);
			footerLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading));
			footerState.setText(R.string.pull_to_refresh_state_loading_more);
			break;
		case FOOTER_NO_MORE:
			footerLoading.clearAnimation();
			footerLoading.setVisibility(View.GONE);
			footerState.setText(R.string.no_data);
			break;
		default:
			footerLoading.clearAnimation();
			footerLoading.setVisibility(View.GONE);
			footerState.setText(R.string.loadmore);
			break;
		}
	}

}
