/*
 * Shows a document named by the intent's data URI. onCreate inflates the layout, binds the
 * document view to an IViewActivityImpl, resolves the URI to a file name and starts decoding it.
 * onDestroy hands teardown to that same helper, which relies on onCreate having created it.
 */
package org.melrodex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.belterix.cloudclassroomtcr.R;

import org.melrodex.core.BaseDocumentView;
import org.melrodex.core.IViewActivityImpl;
import org.melrodex.core.utils.PathFromUri;

public class PdfActivity extends Activity{
    private IViewActivityImpl iViewImpl;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdfcontent);
        BaseDocumentView mView = (BaseDocumentView)findViewById(R.id.pdfView);
        iViewImpl = new IViewActivityImpl(this,mView);
        Uri uri = getIntent().getData();
        String fileName = PathFromUri.retrieve( getContentResolver(),uri);
        iViewImpl.startDecoding(fileName,null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		iViewImpl.onDestroy();
	}
}
