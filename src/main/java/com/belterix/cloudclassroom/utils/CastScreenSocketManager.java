/*
 * Sends files and screen frames to a cast-target device over TCP, using the host and port of the
 * DeviceDisplay given at construction. Each session opens with a text command, "FileTransport" or
 * "ScreenShoot", and getResponse reads handshake replies as five-character words. Screen frames
 * reuse one socket across calls, guarded by isConnected, while each file upload opens its own
 * socket. A ResponseThread runs on the app executor, reads replies on a socket and reports close,
 * error or I/O failure through the caller's listener. stop() tears down the frame socket and that
 * listener, so the next frame reconnects and repeats the handshake.
 */
package com.belterix.cloudclassroom.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class CastScreenSocketManager {

    /**
     * The one active reply listener; setResponseListener interrupts any previous one before
     * replacing it.
     */
    private ResponseThread responseThread;
    /**
     * True once "ScreenShoot" has been sent on commSocket; stop() clears it so the next frame
     * repeats the handshake.
     */
    private boolean isConnected = false;
    /**
     * Bytes of the last frame fully sent, used to skip an identical frame.
     */
    private byte[] preBitmapByte;
    private DeviceDisplay targetDevice;
    /**
     * Socket kept open across screen frames; it is created lazily and nulled by stop().
     */
    private Socket commSocket;

    public CastScreenSocketManager(DeviceDisplay targetDevice) {
        this.targetDevice = targetDevice;
    }

    public void uploadLocalFile(String filePath, OnCallBackListener<Boolean> closeCallBack) {
        File myFile = new File(filePath);
        Socket client = null;
        PrintWriter out = null;
        FileInputStream fis = null;
        try {
            client = new Socket(targetDevice.getDeviceHost(), targetDevice.getDevicePort());
            OutputStream outToServer = client.getOutputStream();
            out = new PrintWriter(outToServer);
            out.write("FileTransport");
            out.flush();

            // The comparison with "Ready" works because getResponse returns exactly five
            // characters from a non-null stream.
            String response = getResponse(client.getInputStream());
            if (!response.equals("Ready")) {
                out.close();
                client.close();
            } else {
                // The size goes out as decimal text, e.g. a 2048-byte file sends the characters
                // "2048".
                Long mySize = myFile.length();
                Log.e("FileSize", mySize + "");
                out.write(mySize.toString());
                out.flush();

                if (getResponse(client.getInputStream()).equals("Ready")) {
                    // The listener shares client, so replies that arrive during the upload are
                    // read by it.
                    setResponseListener(client, closeCallBack);
                    Log.e("JF", "START UPLOAD");
                    DataOutputStream dos = new DataOutputStream(client.getOutputStream());
                    fis = new FileInputStream(myFile);
                    byte[] sendBytes = new byte[1024];
                    int length;
                    // Copies the file in chunks of at most 1024 bytes and flushes after each one.
                    while ((length = fis.read(sendBytes, 0, sendBytes.length)) > 0) {
                        dos.write(sendBytes, 0, length);
                        dos.flush();
                    }
                    // Passing null interrupts the listener on client, which closes client, and
                    // then opens a fresh connection to the device for a new listener.
                    setResponseListener(null, closeCallBack);
                    out.close();
                    dos.close();
                    fis.close();
                    client.close();
                    Log.e("JF", "END UPLOAD");
                } else {
                    Log.e("SENF FILE SIZE", "Device return error");
                    out.close();
                    client.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (closeCallBack != null)
                closeCallBack.onFailer(e);
        } finally {
            // Closing again here covers every exit path, including the branches above that already
            // closed these streams.
            if (out != null)
                out.close();
            try {
                if (fis != null)
                    fis.close();
                if (client != null)
                    client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateEncodeScreenShoot(Bitmap bitmap, OnCallBackListener<Boolean> closeCallBack) {
        // A null or recycled bitmap is dropped without touching the connection.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            if (!isConnected) {
                // A socket left by an earlier call is reused; only a missing one is opened.
                if (commSocket == null)
                    commSocket = new Socket(targetDevice.getDeviceHost(), targetDevice.getDevicePort());
                OutputStream outToServer = commSocket.getOutputStream();
                PrintWriter out = new PrintWriter(outToServer);
                out.write("ScreenShoot");
                out.flush();
                // The listener reads replies on the same socket the frames are written to.
                setResponseListener(commSocket, closeCallBack);
                isConnected = true;
            }

            byte[] dataArray = getBitmapData(bitmap, "png");
            // A frame whose PNG bytes match the last one sent is skipped; this early return also
            // leaves the bitmap unrecycled.
            if ((preBitmapByte != null) && Arrays.equals(preBitmapByte, dataArray))
                return;
            OutputStream outToServer = commSocket.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outToServer);
            int size = dataArray.length;
            // intToByteArray puts the most significant byte first, so the loop below reverses it:
            // a 1000-byte frame (0x000003E8) yields 00 00 03 E8 and is sent as E8 03 00 00.
            byte[] sizeArray = intToByteArray(size);
            // the frame length is sent little-endian
            byte[] reverse = new byte[4];
            for (int i = 0; i < 4; i++) {
                reverse[i] = sizeArray[3 - i];
            }
            outToServer.write(reverse);
            outToServer.flush();
            byte[] sendBytes = new byte[1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(dataArray);
            int length;
            while ((length = bis.read(sendBytes, 0, sendBytes.length)) > 0) {
                dos.write(sendBytes, 0, length);
                dos.flush();
            }
            // This is recorded only after the whole frame was written, so a frame that failed to
            // send is sent again even if the next bitmap is identical.
            preBitmapByte = dataArray;
            Log.e("ScreenShot", "Finish Send");
            // The bitmap is recycled after sending, so callers must not draw or reuse it
            // afterwards.
            bitmap.recycle();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure drops the connection so the next call reconnects; other exceptions
            // are only logged and keep it.
            stop();
            if (closeCallBack != null)
                closeCallBack.onFailer(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        isConnected = false;
        if (commSocket != null) {
            try {
                commSocket.close();
                // commSocket is cleared only if close succeeds; after a failed close it stays set
                // and the next frame reuses it.
                commSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (responseThread != null) {
            // Interrupting the listener closes its socket, which ends any read it is blocked in.
            responseThread.interrupt();
            responseThread = null;
        }
    }

    /**
     * Encodes the bitmap into bytes: "jpg" or "jpeg" give JPEG, "png" gives PNG, and any other
     * format also falls back to JPEG, all at quality 100; a null or recycled bitmap yields an
     * empty array.
     */
    public byte[] getBitmapData(Bitmap bitmap, String format) {
        byte[] bs;
        if (bitmap == null || bitmap.isRecycled())
            return new byte[0];
        else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (format.equalsIgnoreCase("jpg") || format.equalsIgnoreCase("jpeg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } else if (format.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            bs = baos.toByteArray();
            return bs;
        }
    }

    private byte[] intToByteArray(int value) {
        // ByteBuffer is big-endian by default, so putInt writes the most significant byte first.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(value);
        byte[] result = byteBuffer.array();
        return result;
    }

    // Reads one reply and returns its first five bytes as characters.
    private synchronized String getResponse(InputStream inFromServer) throws IOException {
        byte[] data;
        String serverResponse = "";
        if (inFromServer != null) {
            data = new byte[1024];
            // A single read fills at most 1024 bytes and only the first five are used; bytes the
            // read did not fill stay zero and become NUL characters, as at end of stream.
            inFromServer.read(data);
            for (int i = 0; i < 5; i++)
                serverResponse += (char) data[i];
        }
        return serverResponse;
    }

    public void setResponseListener(final Socket socket, OnCallBackListener<Boolean> closeCallBack) {
        // Without a target host no listener is started, and any existing one is left running.
        if (targetDevice == null || StringUtil.isEmpty(targetDevice.getDeviceHost()))
            return;
        if (responseThread != null) {
            responseThread.interrupt();
            responseThread = null;
        }
        try {
            Socket handleSocket = socket;
            // A null socket makes the listener open its own connection to the device.
            if (handleSocket == null)
                handleSocket = new Socket(targetDevice.getDeviceHost(), targetDevice.getDevicePort());
            responseThread = new ResponseThread(handleSocket, closeCallBack);
            // The listener runs as a task on the shared executor rather than being started as its
            // own thread.
            AppClassClient.getInstance().getExecutor().execute(responseThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ResponseThread extends Thread {
        private Socket socket;
        private OnCallBackListener<Boolean> callBackListener;
        /**
         * Volatile because interrupt() is called from a different thread than the one running
         * run().
         */
        private volatile boolean stopped = false;

        public ResponseThread(Socket s, OnCallBackListener<Boolean> closeCallBack) {
            socket = s;
            callBackListener = closeCallBack;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    if (isInterrupted())
                        return;
                    if (socket != null && !socket.isClosed()) {
                        String response = getResponse(socket.getInputStream());
                        Log.e("JF", "socket response:" + response);
                        // getResponse returns an empty string only for a null stream, so on a live
                        // socket only a reply containing "Ready" keeps the loop reading.
                        if ("".equals(response) || response.contains("Ready")) {
                            continue;
                        } else {
                            // Any other reply ends listening; only "close" or "error", in any
                            // letter case, reach onAction(true), while anything else, such as five
                            // NUL characters at end of stream, ends without a callback.
                            socket.close();
                            socket = null;
                            if (callBackListener != null && (response.equalsIgnoreCase("close") || response.equalsIgnoreCase("error")))
                                callBackListener.onAction(true);
                            return;
                        }
                    }

                    Log.e("JF", "----------break------------");
                    // Reached when the socket is null or closed, which ends the listener without a
                    // callback.
                    break;
                }
            } catch (IOException io) {
                io.printStackTrace();
                // An exception caused by interrupt() closing the socket is not reported, because
                // stopped is set first.
                if (callBackListener != null && !stopped)
                    callBackListener.onFailer(io);
            }
        }

        @Override
        public void interrupt() {
            // Set before the close so run() can tell a deliberate close from a lost connection.
            stopped = true;
            if (socket != null) {
                try {
                    socket.close();
                    socket = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.interrupt();
        }
    }
}
