/*
 * Writes the image behind an HTML image reference into the caller's stream and returns the time
 * until which it may be cached, or -1 on failure. A URI that contains the base64 PNG data prefix
 * is decoded in memory. Any other URI is fetched through a URL connection with the default connect
 * and read timeouts. A URI ending in "gif" is decoded and re-encoded as PNG. Any other content is
 * copied byte for byte. Every return passes through the finally block, which closes the caller's
 * stream.
 */
package com.lidroid.xutils.bitmap.download;

import Decoder.BASE64Decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.lidroid.xutils.BitmapXUtils;
import com.lidroid.xutils.http.LogUtils;
import com.lidroid.xutils.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * html图片下载
 */
public class HtmlDrawableDownloader extends Downloader {
	
	/**
	 * Prefix of an inline base64 PNG data URI; the encoded image bytes follow it.
	 */
	private static final String KEY_FORMULA = "data:image/png;base64,";

    @Override
    public long downloadToStream(String uri, OutputStream outputStream, BitmapXUtils.BitmapLoadTask<?> task) {
    	BufferedInputStream bis = null;
        BufferedOutputStream out = null;
        long result = -1;
        try {
        	// base64公式走这个逻辑
        	if (uri.indexOf(KEY_FORMULA) > -1) {
        		String stringImage = uri.substring(KEY_FORMULA.length());
        		BASE64Decoder decoder64 = new BASE64Decoder();
        		byte[] buf = decoder64.decodeBuffer(new ByteArrayInputStream(stringImage.getBytes()));
        		
        		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(buf);
        		bis = new BufferedInputStream(byteInputStream);
        		try {
        			// Inline data has no server expiry, so the default lifetime counted from now
        			// is used.
        			result = System.currentTimeMillis() + getDefaultExpiry();
        		} catch (Exception e) {
        			LogUtils.e(e.getMessage(), e);
        			return -1;
        		}
        	}
        	// 普通图片
        	else {
        		URL url = new URL(uri);
        		URLConnection urlConnection = url.openConnection();
                urlConnection.setConnectTimeout(getDefaultConnectTimeout());
                urlConnection.setReadTimeout(getDefaultReadTimeout());
                // 只向本应用的服务器发送授权信息
                if (url.getHost().equals(new URL(Const.SERVER).getHost())) {
                    urlConnection.addRequestProperty("Authorization", HttpUtil.token);
                }
                urlConnection.addRequestProperty("User-Agent",AppClassClient.getUserAgent());
                bis = new BufferedInputStream(urlConnection.getInputStream());
                
                try {
                	result = urlConnection.getExpiration();
                	// getExpiration returns 0 when the response has no expiry, and 0 is below the
                	// current time. So a missing or past value becomes now plus the default
                	// expiry, while a future value is kept.
                	result = result < System.currentTimeMillis() ? System.currentTimeMillis() + getDefaultExpiry() : result;
    			} catch (Exception e) {
    				LogUtils.e(e.getMessage(), e);
    				return -1;
    			}
        	}
        	
            // The extension is the text after the last dot, so "x/y.gif" gives "gif"; the match is
            // case-sensitive, so "GIF" takes the copy branch.
            if (uri.substring(uri.lastIndexOf(".") + 1, uri.length()).equals("gif")) {
                // 如果是gif图片,以png格式将第一帧图片压缩至outputStream,因为解析gif比较耗时
                // 再从本地取
                Bitmap map = BitmapFactory.decodeStream(bis);
                if (map == null) {
                	// Undecodable data returns -1, so nothing is treated as cached.
                	return -1;
                }
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if(map != null) {
                	map.compress(Bitmap.CompressFormat.PNG, 50, baos);
                }
                byte[] bytes = baos.toByteArray();
                
                out = new BufferedOutputStream(outputStream);
                out.write(bytes);
                out.flush();
            } else {
            	 // Copies in 4096-byte chunks until read signals end of stream with -1.
            	 byte[] bytes = new byte[4096];
                 int len = 0;
                 out = new BufferedOutputStream(outputStream);
                 while ((len = bis.read(bytes)) != -1) {
                     out.write(bytes, 0, len);
                 }
                 out.flush();
            }
            return result;
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            result = -1;
        } finally {
            // Closing is quiet, so a failure here doesn't change the returned expiry.
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(bis);
        }
        return result;
    }
}
