package com.belterix.cloudclassroom.system;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belterix.cloudclassroom.utils.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouchEventSimulator {

	static String current_name;
	static Instrumentation inst = null;
	static Map<String ,  List<MotionEvent>> event_chain = new HashMap<String , List<MotionEvent>>();
	static List<MotionEvent> current_event_stream = null;
	public static void startReceive(String name){
		// An open stream is kept, so events received before a second startReceive are stored under
		// the new name.
		if(current_event_stream == null){ 
			current_event_stream = new ArrayList<MotionEvent>();
		}
		current_name = name;
	}
	
	public static void receive(MotionEvent event){
		if(current_event_stream != null){
			// A copy is stored because the framework recycles the event after dispatch.
			current_event_stream.add(MotionEvent.obtain(event));
		}
	}
	
	public static void endReceive(){
		// Empty recordings are dropped; a non-empty one replaces any earlier stream of the same
		// name.
		if(current_event_stream != null && current_event_stream.isEmpty() == false){
			event_chain.put(current_name, current_event_stream);
		}
		current_event_stream = null;
	}
	
	/**
	 * An unknown name does nothing. Replay runs on its own thread because sendPointerSync cannot
	 * be called from the main thread, and it blocks while sleeping.
	 */
	public static void startSimulat(final String streamName){
		if(event_chain.containsKey(streamName)){
			new Thread(){
				
				long lastdowntime = 0;
				long lasteventtime = 0;
				
				@Override
				public void run() {
					
					for(MotionEvent event : event_chain.get(streamName)){
						// Within a gesture it waits the event-time gap; at each later DOWN it
						// waits the gap between down times instead. E.g. DOWN 1000, MOVE 1050, UP
						// 1100, DOWN 3000 gives waits of 0, 50, 50 and 2000 ms.
						long sleeptime = 0;
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							if(lastdowntime != 0){
								sleeptime += event.getDownTime() - lastdowntime;
							}
							lasteventtime = event.getEventTime();
							lastdowntime = event.getDownTime();
						}
						sleeptime += event.getEventTime() - lasteventtime;
						lasteventtime = event.getEventTime();
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							LogManager.d("time", "type:ACTION_DOWN");
						}else if(event.getAction() == MotionEvent.ACTION_UP){
							LogManager.d("time", "type:ACTION_UP");
						}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
							LogManager.d("time", "type:ACTION_CANCEL");
						}  
						
						LogManager.d("time", "down_time:"+event.getDownTime());
						LogManager.d("time", "event_time:"+event.getEventTime());
						try {
							sleep(sleeptime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						if(inst == null){ 
							inst = new Instrumentation();
						}
					
						MotionEvent.obtain(
								SystemClock.uptimeMillis(),
								SystemClock.uptimeMillis(),
								event.getAction(),
								event.getRawX(), event.getRawY(),
								0);
						LogManager.d("motion", event.getSource()+","+event.getMetaState()+","+event.getDeviceId()+","+event.getFlags());
						LogManager.d("motion", event.getSource()+","+event.getMetaState()+","+event.getDeviceId()+","+event.getFlags());
						// The recorded event itself is injected, and this call waits until it has
						// been dispatched.
						inst.sendPointerSync(event);
						
					}
					
				}
				
			}.start();
		}
		
	}
	
}
