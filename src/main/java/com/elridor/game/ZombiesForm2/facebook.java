/*
 * Posts to the user's Facebook wall through the Facebook Android SDK, then deletes the new post
 * again. submit stores the caller's context in a static field and opens the stream.publish dialog.
 * When the dialog returns a post_id, an async request fetches that post, and
 * TestPostRequestListener reads its id and passes it to testPostDelete. Both listeners cast the
 * stored context to Activity to reach the UI thread, so submit must be given an Activity. Errors
 * are printed or logged, or dropped without action.
 */
package com.elridor.game.ZombiesForm2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class facebook  {




	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	
	/**
	 * Static, so it is shared by every instance and holds whatever context submit last received.
	 */
	static Context mContext = null;
	
	Facebook authenticatedFacebook=null;

	
	
	 
	  public facebook() {
		  // The same Facebook object serves the dialog, the async request and the delete, so all
		  // three use one session.
		  authenticatedFacebook = new Facebook(APP_ID);
	  }
	  
	  void submit(Context c){
		  mContext = c;
		 
		  
		  Log.d("postButton", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"+submit()");
	   // post on user's wall.
	   authenticatedFacebook.dialog(c, "stream.publish",
	       new TestUiServerListener());
	  }
	  
	  
	  public class TestUiServerListener 
	       implements Facebook.DialogListener {
	    public void onCancel() {
	    	Log.d(getClass().getName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"+onCancel()");
	    }
	    public void onComplete(Bundle values) {
	    	 Log.d(getClass().getName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"+onComplete()");
	      // A missing post_id takes the else branch below, which only logs on the UI thread.
	      final String postId = values.getString("post_id");
	      if (postId != null) {
	        Log.d("Facebook-Example",
	            "Dialog Success! post_id=" + postId);
	        // Runs the request off the calling thread and reports to TestPostRequestListener.
	        AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(authenticatedFacebook);
	        asyncRunner.request(postId, new TestPostRequestListener());
	      } else {
	        ((Activity) mContext).runOnUiThread(new Runnable() {
	          public void run() {
	          Log.d(getClass().getName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"+run()");
	          }
	        });
	      }
	    }
	    public void onError(DialogError e) {
	    	Log.d(getClass().getName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"+onError()");
	    	e.printStackTrace();
	    	
	    }
	    public void onFacebookError(FacebookError e) {
	    	e.printStackTrace();
	    	
	    }
	  }
	 
	  /**
	   * Sends a blocking DELETE for the given id and returns true only when the response text is
	   * exactly "true"; any Throwable, including a null response, yields false. It is called from
	   * the async request callback.
	   */
	  public boolean testPostDelete(String postId) {
	    try {
	    	Log.d(getClass().getName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"+onComplete()");
	      String response = authenticatedFacebook.request(postId,
	          new Bundle(), "DELETE");
	      return response.equals("true");
	    } catch (Throwable e2) {
	      e2.printStackTrace();
	    }
	    return false;
	  }
	 
	  public class TestPostRequestListener implements AsyncFacebookRunner.RequestListener {
	    public void onComplete(String response, Object state) {
	      Log.d("Tests", "Got response: " + response);
	 
	      try {
	        // A parse failure or an error reply lands in the catch below, which posts an empty
	        // task to the UI thread.
	        JSONObject json = Util.parseJson(response);
	        // The response holds the id of the new wall post.
	        final String wallPostId = json.getString("id");
	        ((Activity) mContext).runOnUiThread(new Runnable() {
	          public void run() {
	          }
	        });
	        Log.d("Tests", "Testing wall post delete");
	        // Delete the newly created post, to test the deletion capabilities
	        if (testPostDelete(wallPostId)) {
	          ((Activity) mContext).runOnUiThread(new Runnable() {
	            public void run() {
	            }
	          });
	        } else {
	          ((Activity) mContext).runOnUiThread(new Runnable() {
	            public void run() {
	            }
	          });
	        }
	      } catch (Throwable t2) {
	        ((Activity) mContext).runOnUiThread(new Runnable() {
	          public void run() {
	          }
	        });
	      }
	    }
	 
	    /**
	     * Transport, missing-resource, bad-URL and Facebook errors from the async request are
	     * ignored.
	     */
	    public void onIOException(IOException e, Object state) {
	    }
	 
	    public void onFileNotFoundException(FileNotFoundException e,
	        Object state) {
	    }
	 
	    public void onMalformedURLException(MalformedURLException e,
	        Object state) {
	    }
	 
	    public void onFacebookError(FacebookError e, Object state) {
	    }
	  }
	
	
}
