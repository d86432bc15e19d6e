/*
 * Base for the host's main fragments: it keeps the attached LauncherActivity, reports each visible
 * period to StatService, and routes side-bar presses so a subclass can handle a button before the
 * host switches fragment. Subclasses supply the view and the side-bar and key handling. The
 * synchronized flag and the tag are plain per-fragment values that this class only stores.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.process.RollingButtonAnimationProcess;
import com.tencent.stat.StatService;

/**
 * 类描述：上下文对象，可以使用主界面的所有资源
 */
public abstract class BaseFragment extends Fragment{
    
    public LauncherActivity base_act;
    
    /**
     * Public, and also reachable through getSynchronize and setSynchronize.
     */
    public boolean isSynchronized=false;
    
    private String mTag;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity; later uses of
        // base_act check it for null.
        this.base_act = (LauncherActivity) activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("", "sdfsdf");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        // Nothing is cached here, so each call builds a new view from the subclass.
        View view=onProvideView(inflater, container, savedInstanceState);
       return view;
    }
    
    @Override
    public void onStart(){
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page begun in onResume, named by the concrete class's simple name so each
        // subclass counts as its own page.
        StatService.onPause(getActivity());
        StatService.trackEndPage(getActivity(),this.getClass().getSimpleName());//统计Fragment界面
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
        StatService.trackBeginPage(getActivity(),this.getClass().getSimpleName());
    };
    @Override
    public void onStop(){
        super.onStop();
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public abstract View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    /**
     * Positions 0 to 4 first go to onSideBarBtnPressed and switch the host fragment only when it
     * returns false. Position 5 never reaches the subclass; it spreads the rolling buttons, or
     * collapses them when spread returns false. Any other position goes to the subclass, and its
     * result is ignored.
     */
    public void onSideBarPressed(View view,int position){
    	if(position==0){
    		if(!onSideBarBtnPressed(view, position)){
    			changeFragment(position);
    		}
    	}else if(position==1){
    		if(!onSideBarBtnPressed(view, position)){
    			changeFragment(position);
    		}
    	}else if(position==2){
    		if(!onSideBarBtnPressed(view, position)){
    			changeFragment(position);
    		}
    	}else if(position==3){
    		if(!onSideBarBtnPressed(view, position)){
    			changeFragment(position);
    		}
    	}else if(position==4){
    		if(!onSideBarBtnPressed(view, position)){
    			changeFragment(position);
    		}
    	}else if(position==5){
    	    RollingButtonAnimationProcess animation=new RollingButtonAnimationProcess(getActivity());
    	    if(!animation.spread()){
	             animation.collapse();
	         }
    	}else{
    		onSideBarBtnPressed(view, position);
    	}
    }
    /**
     * 返回按钮点击事件
     */
    protected void onBackwardsBtnPressed(View backwardsBtn){
        // Does nothing while no activity is attached.
        if(base_act!=null)base_act.onFragBackwards();
    }
    /**
     * 侧边栏按钮切换Fragment
     */
    private void changeFragment(int index){
        if(base_act!=null)base_act.onFragChange(index);
    }
    
    /**
     * 按钮点击事件
     */
    public abstract boolean onSideBarBtnPressed(View view,int tab_index);
    
    /**
     * 手机按键事件
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
    /**
     * 获取每个Fragment的同步状态
     */
    public boolean getSynchronize(){
        return isSynchronized;
    }
    /**
     * 设置每个Fragment的同步状态
     */
    public void setSynchronize(boolean isSync){
        this.isSynchronized=isSync;
    }
    /**
     * 获取Fragment的标记
     */
    public String getFragTag() {
        return mTag;
    }
    /**
     * 设置Fragment的标记
     */
    public void setFragTag(String mTag) {
        this.mTag = mTag;
    }
   
   
}
