/*
 * Shows a course element's PDF one page at a time, and lets the teacher push the current page to
 * students or carry a screenshot of it to the blackboard. onCreate reads the file URL and the
 * element from the arguments. onProvideView inflates the layout once, wires the buttons and starts
 * decoding through IViewActivityImpl, which reports page changes back to this fragment. Each page
 * change rewrites the "page / total" title and, while the activity's isStartPushPdf flag is set,
 * sends the new page to students again; the back button clears that flag and stops the push.
 * mHandler runs UI work posted from the executor thread and handles the button-state message
 * codes.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.popupwindows.BookGalleryWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.ui.TouchViewGroup;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import org.melrodex.core.BaseDocumentView;
import org.melrodex.core.IViewActivityImpl;
import org.melrodex.core.PageIndex;
import org.melrodex.core.SinglePageDocumentView;
import org.melrodex.core.events.CurrentPageListener;

public class PDFNewFragment extends BaseFragment implements CurrentPageListener {

    /**
     * Message codes for mHandler: PUSH_ENABLED re-enables the blackboard button and PUSH_DISABLED
     * grays it out.
     */
    public static final int PUSH_ENABLED = 3;
    public static final int PUSH_DISABLED = 4;
    private Button btnToBlackboard;
    private TextView tvPageNum;
    private Button btnPush;
    private TouchViewGroup pdfContainer;
    private CourseElement element;
    private View mainView;
    private String fileUrl;
    private BaseDocumentView pdfView;
    private int currentPage =1;
    private int maxPageSize;
    /**
     * One-based page number; it is the viewIndex plus one in currentPageChanged. It starts at 1,
     * so a push before any page change sends the first page.
     */
    private int curPdfIndex = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "url" and "element", because element is dereferenced without a
        // check in setTitle and pushPdf.
        fileUrl= getArguments().getString("url");
        element = (CourseElement) getArguments().getSerializable("element");
    }

    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a rebuilt fragment view returns it without rewiring
        // listeners or decoding again.
        if(mainView!=null){
            return mainView;
        }else {
            mainView = inflater.inflate(R.layout.fragment_newpdf, container, false);
        }
        btnToBlackboard = (Button) mainView.findViewById(R.id.btn_to_blackboard);
        pdfView = (BaseDocumentView) mainView.findViewById(R.id.pdfView);
        btnPush = (Button) mainView.findViewById(R.id.id_start_push);
        tvPageNum = (TextView) mainView.findViewById(R.id.tv_pdf_page_num);
        pdfContainer = (TouchViewGroup) mainView.findViewById(R.id.pdf_container);
        pdfContainer.setSingleTabListener(new TouchViewGroup.SingleTabListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                switchGallery(pdfContainer);
                return true;
            }
        });
        // If the activity is already pushing, the push button starts grayed and disabled, because
        // that flag outlives this view.
        if(base_act.isStartPushPdf) {
            btnPush.setEnabled(false);
            btnPush.setBackgroundColor(Color.GRAY);
            btnPush.setText(R.string.has_pushed);
        }
        // The element name sits in the page-number TextView until the first page change replaces
        // it with "n / total".
        setTitle(element.getName());
        mainView.findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving during a push stops the PDF on the students' side and clears the shared
                // flag. It also lets the student fragment update its unlock state before this
                // fragment is popped.
                if (base_act.isStartPushPdf) {
                    CommandSender.getIC().stopPDF();
                    base_act.isStartPushPdf = false;
                    if (base_act.stFrag != null) {
                        base_act.stFrag.setUnlockStatue();
                    }
                }
                backPressed();
            }
        });

        btnToBlackboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken on the app executor. A null bitmap ends the click
                // without any change; otherwise the blackboard fragment is created if needed and
                // the switch is posted through mHandler. A posted Runnable skips the isResumed
                // check in handleMessage.
                AppClassClient.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bm = pdfView.screenShot(null);
                        if (bm != null) {
                            if (base_act.bbFrag == null) {
                                base_act.bbFrag = new BlankBoardFragment();
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (base_act.bbFrag.mViewPad != null) {
                                        base_act.bbFrag.mViewPad.setDrawStrokeEnable(true);
                                    }
                                    base_act.bbFrag.popPushFragment();
                                    base_act.toBlankBoard();
                                    base_act.backFromCourse(bm);
                                }
                            });
                        }
                    }
                });
            }
        });
        btnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A push needs a started class, a live connection and at least one cached student;
                // otherwise only a toast is shown.
                if(!AppClassClient.BEGINING_CLASS||!AppClassClient.CONNECTED){
                    CToast.showToast(base_act,R.string.no_begin_warning);
                    return;
                }
                if(CacheStudents.getStuList().isEmpty()){
                    CToast.showToast(base_act,R.string.has_no_students);
                    return;
                }
                // The flag is set before the first push so that later page changes are forwarded
                // too. All cached students are marked unlocked.
                base_act.isStartPushPdf = true;
                CacheStudents.setAllLockState(false);
                pushPdf(curPdfIndex);
                btnPush.setBackgroundColor(Color.GRAY);
                btnPush.setText(R.string.has_pushed);
                v.setEnabled(false);
                if(base_act.stFrag!=null){
                    base_act.stFrag.setUnlockStatue();
                }
            }
        });
        loadNativePdf(base_act.PDFIndex);
        return mainView;
    }

    /**
     * The page number is one-based. Elements with a PDF path use the WPS-PDF command, which also
     * takes the activity; the others use startPDF.
     */
    private void pushPdf(final int index) {
        if(element.getPdfPath()!=null){
            CommandSender.getIC().startCourseWpsPdfAll(index, element, base_act);
        }else {
            CommandSender.getIC().startPDF(index, element);
        }
    }

    private void loadNativePdf(int index) {
        // The wrapper is bound to pdfView, and this fragment is registered as its page listener
        // before decoding starts, so page callbacks reach currentPageChanged.
        ivViewImpl = new IViewActivityImpl(base_act,pdfView);
        ivViewImpl.setPageListener(this);
        ivViewImpl.startDecoding(fileUrl, "");
    }

    private void setTitle(String text) {
        tvPageNum.setText(text);
    }
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while the fragment is not resumed are dropped, including codes
            // 9 (dialog) and 10 (no-internet toast).
            if(!isResumed()){
                return;
            }
            switch (msg.what) {
                case PUSH_DISABLED:
                    if( btnToBlackboard.isEnabled()){
                        btnToBlackboard.setEnabled(false);
                        btnToBlackboard.setBackgroundColor(Color.GRAY);
                    }
                    break;
                case PUSH_ENABLED:
                    if(!btnToBlackboard.isEnabled()){
                        btnToBlackboard.setEnabled(true);
                        btnToBlackboard.setBackgroundResource(R.drawable.first_answer);
                    }
                    break;
                case 9:
                    openbyWpsDialog();
                    break;
                case 10:
                    CToast.showToast(base_act,R.string.noInternet);
                    break;
            }
        }
    };
    @Override
    public boolean onSideBarBtnPressed(View view, int index) {
        return false;
    }

    /**
     * Hides the blackboard button and jumps the decoder's controller to the given index. It does
     * nothing until loadNativePdf has created ivViewImpl.
     */
    public void GoToPage(int pDFIndex) {
        if(btnToBlackboard.isShown()){
            btnToBlackboard.setVisibility(View.GONE);
        }
        if (ivViewImpl != null) {
            SinglePageDocumentView c= (SinglePageDocumentView) ivViewImpl.getDocumentController();
            c.goToPage(pDFIndex);
        }
    }



    /**
     * A non-cancelable dialog. Confirm first opens the element through FileOpeningHelper; both
     * buttons then step the activity back to "courseElement" and pop this fragment.
     */
    private void openbyWpsDialog() {
        final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
        dialog.setTitle(R.string.notice_msg);
        dialog.setMessage(R.string.openbyWps).setCancelable(false);
        dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FileOpeningHelper.getInstance(base_act).openFileActionAccordingTypeCode(-1, null, element, null);
                base_act.onFragBackwards("courseElement");
                backPressed();
            }
        });
        dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                base_act.onFragBackwards("courseElement");
                backPressed();
            }
        });
        dialog.show();
    }
    /**
     * Pops this fragment from the "courseElement" navigation stack.
     */
    private void backPressed() {
        FragmentNavController fh = new FragmentNavController("courseElement");
        fh.popChildFragment(this);
    }

    IViewActivityImpl ivViewImpl;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ivViewImpl != null) {
            ivViewImpl.onDestroy();
        }
        // Resets the activity-wide PDFIndex to 0 once this fragment is gone.
        base_act.PDFIndex=0;
    }

    @Override
    public void currentPageChanged(PageIndex oldIndex, PageIndex newIndex) {
        // Example: viewIndex 0 in a 12-page document gives curPdfIndex 1 and the title "1 / 12".
        // If a push is running, pushPdf(1) is sent.
        curPdfIndex = newIndex.viewIndex+1;
        maxPageSize = ivViewImpl.getDocumentModel().getPageCount();
        setTitle(String.format("%s / %s",curPdfIndex,maxPageSize));
        if(base_act.isStartPushPdf){
            pushPdf(curPdfIndex);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    BookGalleryWindow gallery;

    /**
     * The gallery is built once, from the element id as a string and the decoder wrapper, and is
     * reused for later taps.
     */
    private void showBookGallery( View v) {
        if (gallery==null) {
            gallery = new BookGalleryWindow(base_act, element.getId() + "", ivViewImpl);
        }
        gallery.show(v, false);
    }

    private void hideBookGallery() {
        if (gallery != null) {
            gallery.hide();
        }
    }
    private void switchGallery(TouchViewGroup v) {
        // Shows the gallery when none exists yet or it is hidden; otherwise hides it.
        if (gallery==null||!gallery.isVisibility()) {
            showBookGallery(v);
        } else {
            hideBookGallery();
        }
    }

}
