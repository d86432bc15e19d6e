package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.UploadAdapter;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.data.KnowledgeInfo;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.dialog.LoadingProgressDialog;
import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;
import com.belterix.cloudclassroom.interfaces.TakephotoHandler;
import com.belterix.cloudclassroom.popupwindows.AlbumPicPopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:上传图片到课程。参数 "files" 选中的图片路径，"isTakePhoto" 图片是否来自拍照
 * (是则添加格继续拍照，否则从相册选)。可选择知识点，上传后刷新课程资源。
 */
public class UploadCoursePictureFragment extends BaseFragment implements TakephotoHandler {

	/** 最多上传图片张数 */
	private static final int MAX_PICTURES = 9;

	private View view;
	private View btnBack;
	private View btnUpload;
	private GridView gv;
	private TextView tvKnowledge;
	private LinearLayout llKnowledgeContainer;

	/** 图片未满9张时最后一项为""，作为添加格 */
	private List<String> paths = new ArrayList<String>();
	private UploadAdapter adapter;
	private boolean isTakePhoto = false;
	private List<KnowledgeInfo> knowledgeList = new ArrayList<KnowledgeInfo>();

	private LoadingProgressDialog progressDialog;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_upload_course_picture, null);
		btnBack = view.findViewById(R.id.back);
		btnUpload = view.findViewById(R.id.upload);
		gv = (GridView) view.findViewById(R.id.gv);
		tvKnowledge = (TextView) view.findViewById(R.id.tv_knowledge);
		llKnowledgeContainer = (LinearLayout) view.findViewById(R.id.ll_knowledge_container);

		if (paths.isEmpty()) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				isTakePhoto = bundle.getBoolean("isTakePhoto", false);
				List<String> files = bundle.getStringArrayList("files");
				if (files != null) {
					for (String file : files) {
						if (paths.size() < MAX_PICTURES) paths.add(file);
					}
				}
			}
			if (paths.size() < MAX_PICTURES) paths.add("");
		}
		adapter = new UploadAdapter(base_act, paths);
		gv.setAdapter(adapter);
		showKnowledge();
		setListeners();
		return view;
	}

	private void setListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				base_act.onFragBackwards("uploadpic");
			}
		});
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if ("".equals(paths.get(position))) {
					addMore();
				}
			}
		});
		tvKnowledge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseKnowledge();
			}
		});
	}

	/**
	 * 添加格：拍照来的继续拍照，否则从相册选择
	 */
	private void addMore() {
		if (isTakePhoto) {
			UIhelper.toTakePhotoFragment(base_act, this, 0, 0);
			return;
		}
		AlbumPicPopupWindow popupWindow = new AlbumPicPopupWindow(base_act, new AlbumPicPopupWindow.ChoosePicCallback() {
			@Override
			public void updateChoosePic(List<ImageItem> list) {
				for (ImageItem item : list) {
					addPic(item.imagePath);
				}
			}

			@Override
			public int getHasChoosePicsSize() {
				return getPictures().size();
			}

			@Override
			public void setCameraPic(String path) {}
		}, false, true);
		popupWindow.setFullScreen();
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void takephotoResultHandle(String path) {
		addPic(path);
	}

	/**
	 * 在添加格前插入图片，满9张时去掉添加格
	 */
	private void addPic(String path) {
		if (getPictures().size() >= MAX_PICTURES) {
			CToast.showToast(base_act, R.string.no_more_than_nine);
			return;
		}
		paths.add(paths.size() - 1, path);
		if (paths.size() > MAX_PICTURES) {
			paths.remove(paths.size() - 1);
		}
		adapter.notifyDataSetChanged();
	}

	/** 不含添加格的图片路径 */
	private List<String> getPictures() {
		List<String> pictures = new ArrayList<String>();
		for (String path : paths) {
			if (!"".equals(path)) pictures.add(path);
		}
		return pictures;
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
		final List<String> pictures = getPictures();
		if (pictures.isEmpty()) {
			CToast.showToast(base_act, R.string.upload_picture_no_selected_msg);
			return;
		}
		final CourseElementFragment cef = base_act.cFrag.getCef();
		final String uid = base_act.getUserInfo().getUserId();
		final String courseId = cef.subjectId + "";
		final String knowledgeIds = getKnowledgeIds();
		progressDialog = new LoadingProgressDialog(base_act, false);
		progressDialog.setMaxProgress(100);
		progressDialog.show();
		btnUpload.setEnabled(false);
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				OperateData.uploadCourseFile(base_act, uid, courseId, pictures, knowledgeIds, null, null,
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
										btnUpload.setEnabled(true);
										CToast.showToast(base_act, R.string.upload_photo_success);
										cef.reLoad();
										base_act.onFragBackwards("uploadpic");
									}
								});
							}

							@Override
							public void onError() {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										btnUpload.setEnabled(true);
										CToast.showToast(base_act, R.string.upload_photo_failed);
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
