// Stand-in for cocos2d-x's activity: loads the game's library and shows a plain GL view; with no GL
// thread here, runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
  private GLSurfaceView mGLSurfaceView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    System.loadLibrary("cocos2dcpp");
    mGLSurfaceView = new GLSurfaceView(this);
    setContentView(mGLSurfaceView);
  }

  public GLSurfaceView getGLSurfaceView() { return mGLSurfaceView; }

  public void runOnGLThread(Runnable runnable) { runnable.run(); }
}
