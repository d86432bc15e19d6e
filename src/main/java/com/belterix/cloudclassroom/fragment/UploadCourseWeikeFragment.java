package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.KnowledgeInfo;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.dialog.LoadingProgressDialog;
import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:上传微课(视频)到课程。参数 "video" 视频路径。
 * 填写描述、选择知识点和原创/转载后上传，上传后刷新课程资源。
 */
public class UploadCourseWeikeFragment extends BaseFragment {

	private View view;
	private View tvCancel;
	private View tvComplete;
	private EditText etWeike;
	private ImageView ivVideo;
	private TextView tvVideoName;
	private TextView tvVideoTime;
	private TextView tvVideoSize;
	private TextView tvOriginal;
	private CheckBox cbOriginal;
	private TextView tvKnowledge;
	private LinearLayout llKnowledgeContainer;

	private String videoPath;
	private List<KnowledgeInfo> knowledgeList = new ArrayList<KnowledgeInfo>();

	private LoadingProgressDialog progressDialog;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_upload_course_weike, null);
		tvCancel = view.findViewById(R.id.tv_cancel);
		tvComplete = view.findViewById(R.id.tv_complete);
		etWeike = (EditText) view.findViewById(R.id.et_weike);
		ivVideo = (ImageView) view.findViewById(R.id.iv_video);
		tvVideoName = (TextView) view.findViewById(R.id.tv_video_name);
		tvVideoTime = (TextView) view.findViewById(R.id.tv_video_time);
		tvVideoSize = (TextView) view.findViewById(R.id.tv_video_size);
		tvOriginal = (TextView) view.findViewById(R.id.tv_original);
		cbOriginal = (CheckBox) view.findViewById(R.id.cb_original);
		tvKnowledge = (TextView) view.findViewById(R.id.tv_knowledge);
		llKnowledgeContainer = (LinearLayout) view.findViewById(R.id.ll_knowledge_container);

		Bundle bundle = getArguments();
		if (bundle != null) {
			videoPath = bundle.getString("video");
		}
		showVideoInfo();
		showKnowledge();
		setListeners();
		return view;
	}

	/**
	 * 视频名称、大小，缩略图和时长在线程中读取
	 */
	private void showVideoInfo() {
		File file = new File(videoPath);
		tvVideoName.setText(file.getName());
		tvVideoSize.setText(String.format(getString(R.string.weike_size_format),
				StringUtil.getFileSizeFormat(file.length())));
		tvVideoTime.setText(String.format(getString(R.string.weike_time_format), formatTime(0)));
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
						MediaStore.Images.Thumbnails.MINI_KIND);
				long duration = 0;
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					retriever.setDataSource(videoPath);
					String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					if (value != null) duration = Long.parseLong(value);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						retriever.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				final long millis = duration;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (thumbnail != null) ivVideo.setImageBitmap(thumbnail);
						tvVideoTime.setText(String.format(base_act.getString(R.string.weike_time_format), formatTime(millis)));
					}
				});
			}
		});
	}

	/**
	 * 毫秒转为 mm:ss，例如 125000 为 "02:05"
	 */
	private String formatTime(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	private void setListeners() {
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				base_act.onFragBackwards("uploadweike");
			}
		});
		tvComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		tvKnowledge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseKnowledge();
			}
		});
		// 勾选为原创，否则为转载
		tvOriginal.setText(cbOriginal.isChecked() ? R.string.original : R.string.reprint);
		cbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tvOriginal.setText(isChecked ? R.string.original : R.string.reprint);
			}
		});
	}

	private void chooseKnowledge() {
		KnowledgePointFragment fragment = new KnowledgePointFragment();
		fragment.setKnowledgeSelectCompleted(new KnowledgePointFragment.KnowledgeSelectCompleted() {
			@Override
			public void onCompleted(KnowledgeInfo knowledgeInfo) {
				for (KnowledgeInfo info : knowledgeList) {
					if (info.getId().equals(knowledgeInfo.getId())) {
						CToast.showToast(base_act, R.string.knowledge_selected_msg);
						return;
					}
				}
				knowledgeList.add(knowledgeInfo);
				showKnowledge();
			}
		});
		new FragmentNavController("knowledgepoint").addChildFragment(this, fragment, R.id.frag_container);
	}

	/**
	 * 已选知识点，点击可删除
	 */
	private void showKnowledge() {
		llKnowledgeContainer.removeAllViews();
		for (final KnowledgeInfo info : knowledgeList) {
			TextView tv = new TextView(base_act);
			tv.setText(info.getName());
			tv.setPadding(10, 5, 10, 5);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
					dialog.setTitle(R.string.notice_msg);
					dialog.setMessage(R.string.delete_knowledge_point_msg);
					dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							knowledgeList.remove(info);
							showKnowledge();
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
			});
			llKnowledgeContainer.addView(tv);
		}
	}

	private String getKnowledgeIds() {
		StringBuilder sb = new StringBuilder();
		for (KnowledgeInfo info : knowledgeList) {
			if (sb.length() > 0) sb.append(",");
			sb.append(info.getId());
		}
		return sb.toString();
	}

	private void upload() {
		final String description = etWeike.getText().toString().trim();
		if (StringUtil.isEmpty(description)) {
			CToast.showToast(base_act, R.string.no_weike_description);
			return;
		}
		final CourseElementFragment cef = base_act.cFrag.getCef();
		final String uid = base_act.getUserInfo().getUserId();
		final String courseId = cef.subjectId + "";
		final String knowledgeIds = getKnowledgeIds();
		final String original = cbOriginal.isChecked() ? "1" : "0";
		final List<String> paths = new ArrayList<String>();
		paths.add(videoPath);
		progressDialog = new LoadingProgressDialog(base_act, false);
		progressDialog.setMaxProgress(100);
		progressDialog.show();
		tvComplete.setEnabled(false);
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				OperateData.uploadCourseFile(base_act, uid, courseId, paths, knowledgeIds, description, original,
						new OnProgressChangedListener() {
							@Override
							public void onProgressChanged(final int progress) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.setProgress(progress);
									}
								});
							}

							@Override
							public void onEnded() {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										tvComplete.setEnabled(true);
										CToast.showToast(base_act, R.string.upload_success);
										cef.reLoad();
										base_act.onFragBackwards("uploadweike");
									}
								});
							}

							@Override
							public void onError() {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										tvComplete.setEnabled(true);
										CToast.showToast(base_act, R.string.upload_failed);
									}
								});
							}
						});
			}
		});
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int tab_index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
