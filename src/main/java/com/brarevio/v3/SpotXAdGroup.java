/*
 * Bundles loaded ads into one iterable group whose total duration and price are summed once at
 * construction, and lets observers subscribe through the Observable base to group-level and per-ad
 * playback events, which are raised through trigger.
 */
package com.brarevio.v3;

import android.database.Observable;
import android.support.annotation.NonNull;

import com.brarevio.internal.core.SPXContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SpotXAdGroup
	extends Observable<SpotXAdGroup.Observer>
	implements Iterable<SpotXAd> {
	
	private final SPXContext _context;

	@NonNull
	public final List<SpotXAd> ads;
	
	public final double duration;
	
	public final double price;
	
	public final Observer trigger;

	public boolean muted;

	public SpotXAdGroup(@NonNull SPXContext context, @NonNull Collection<SpotXAd> adList) {
		_context = context;
		// ads is a copy, so later changes to the caller's collection do not reach the group.
		ads = new ArrayList<>(new ArrayList<>(adList));
		muted = false;
		double duration = 0.0;
		double price = 0.0;
		
		for (SpotXAd ad: adList) {
			duration += ad.duration;
			price += ad.price;
		}
		
		this.duration = duration;
		this.price = price;

		// The notifier gets the base class's own observer list, the same one that registerObserver
		// and unregisterObserver change.
		trigger = new QueuedAdGroupNotifier(mObservers);
	}


	@Override
	public Iterator<SpotXAd> iterator() {
		return ads.iterator();
	}

	public boolean isEmpty() {
		return ads.isEmpty();
	}

	public SPXContext getContext() {
		return _context;
	}
	
	/*
	 * Observer
	 * 
	 * Allows events to be observed for each group.
	 */
	public static interface Observer {

		void onGroupStart();

		void onGroupComplete();
		
		void onStart(SpotXAd ad);
		
		void onComplete(SpotXAd ad);

		void onError(SpotXAd ad, Error error);
		
		void onTimeUpdate(SpotXAd ad, int time);
				
		void onClick(SpotXAd ad);
		
		void onSkip(SpotXAd ad);
		
	}

}
