/*
 * Process-wide registry that keeps at most one active VideoProxy per context key, so starting a
 * video in a context stops the one that was playing there before. start, stop, onHide, onShow and
 * destroy forward to the stored proxy and do nothing when none is registered. destroy also drops
 * the entry.
 */
package jallelix.app.android.video.player;

import java.util.HashMap;
import java.util.Map;

public class PlayVideoManager {
	private static PlayVideoManager instance;
	private Map<Object, VideoProxy> videoContext;
	
	private PlayVideoManager(){
		videoContext=new HashMap<Object, VideoProxy>();
	}
	
	public static PlayVideoManager getInstance(){
		// Creation and lookup happen under the class lock, so concurrent first calls get one
		// instance.
		synchronized (PlayVideoManager.class) {
			if(instance==null){
				instance=new PlayVideoManager();
			}
			return instance;
		}
	}
	
	public void onPlay(VideoProxy player,Object context){
		VideoProxy temp=videoContext.get(context);
		// Registering the same proxy again is a no-op, so it is not stopped and restarted.
		if(temp==player){
			return;
		}
		if(temp!=null){
			temp.stopVideo();
		}
		videoContext.put(context, player);
	}
	
	public void start(Object context){
		if(videoContext.get(context)==null){
			return;
		}
		videoContext.get(context).playVideo();
	}
	
	public void stop(Object context){
		if(videoContext.get(context)==null){
			return;
		}
		videoContext.get(context).stopVideo();
	}
	
	public void destroy(Object context){
		if(videoContext.get(context)!=null){
			videoContext.get(context).stopVideo();
		}
		videoContext.remove(context);
	}
	
	public void onHide(Object context){
		if(videoContext.get(context)==null){
			return;
		}
		videoContext.get(context).pauseVideo();
	}
	
	public void onShow(Object context){
		if(videoContext.get(context)==null){
			return;
		}
		videoContext.get(context).resumeVideo();
	}
}
