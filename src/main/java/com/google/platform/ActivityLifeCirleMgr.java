/*
 * Fans each Android activity lifecycle callback out to a list of registered IActivityLifeCircle
 * listeners. One shared instance, created lazily by getInstance, holds the list. Listeners are
 * added with AddLifeCircle, and every dispatch method walks the list in registration order,
 * passing its arguments through unchanged. Nothing removes a listener, so each one stays
 * registered for as long as the shared instance lives.
 */
package com.google.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifeCirleMgr {
   /**
    * Created on the first getInstance call and returned by every later call.
    */
   private  static ActivityLifeCirleMgr _instance;
   public  static ActivityLifeCirleMgr getInstance(){
       if(_instance == null)
           _instance = new ActivityLifeCirleMgr();
       return _instance;
   }
   /**
    * Kept in the order added; a listener added twice is stored twice and receives every callback
    * twice.
    */
   private  List<IActivityLifeCircle> mLifeCircleList = new ArrayList<>();

   /**
    * Private, so getInstance is the only way to obtain the manager.
    */
   private ActivityLifeCirleMgr(){}
   public void AddLifeCircle(IActivityLifeCircle lifeCircle){
       // Null listeners are dropped here, which lets the dispatch loops call each element without
       // a null check.
       if(lifeCircle != null)
           mLifeCircleList.add(lifeCircle);

   }

   /**
    * Only listeners registered at the moment of the call receive it; earlier callbacks are not
    * replayed to listeners added later.
    */
   public void onStart(){
       // size() is re-read on each pass, so a listener that registers another from inside onStart
       // sees the new one called in the same pass.
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onStart();
    }
    public void onStop(){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onStop();
    }
    public void onDestroy(){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onDestroy();
    }
    public void onResume(){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onResume();
    }
    public void onPause(){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onPause();

    }
    public void onConfigurationChanged(Configuration newConfig){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onConfigurationChanged(newConfig);

    }
    public void attachBaseContext(Context base){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).attachBaseContext(base);
    }

    public void onSaveInstanceState(Bundle outState){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onSaveInstanceState(outState);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onNewIntent(intent);

    }

    public void onRestart(){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onRestart();
    }

    /**
     * The arrays are shared by reference, so a change one listener makes to permissions or
     * grantResults is visible to the listeners after it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
       for (int i = 0; i < mLifeCircleList.size();i++)
           mLifeCircleList.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
