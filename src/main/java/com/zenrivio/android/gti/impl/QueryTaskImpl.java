package com.zenrivio.android.gti.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiContentType;
import com.zenrivio.android.gti.GtiQueryObj;
import com.zenrivio.android.gti.GtiQueryObserver;
import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.android.gti.GtiStrategy;
import com.zenrivio.android.gti.QueryState;
import com.zenrivio.android.gti.QueryTask;
import com.zenrivio.android.gti.cache.DBCache;
import com.zenrivio.android.gti.content.RawQueryObj;
import com.zenrivio.android.gti.internal.utils.Utils;
import com.zenrivio.android.gti.parser.Parser;
import com.zenrivio.android.gti.parser.UrlParser;
import com.zenrivio.android.gti.rating.UrlError;
import com.zenrivio.android.gti.rating.UrlRating;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * This class manages a query task.
 */
public class QueryTaskImpl implements Runnable, QueryTask {
	private static String logTag = "QueryTaskImpl";

	/**
	 * Parses objects into raw queries, filters them by strategy and cache, and hands batches of up
	 * to 8 to run() through pendingBatches. All of this happens under stateLock.
	 */
	private class BatchParser implements Runnable {
		private LinkedList<RawQueryObj> batch = new LinkedList<RawQueryObj>();
		private List<GtiQueryObj> queryObjs = null;
		/**
		 * Counts objects not yet parsed across both groups. It, batch and pendingBatches are
		 * shared by the parse threads, so they are only touched under stateLock.
		 */
		private int remaining = 0;

		BatchParser(List<GtiQueryObj> objs) {
			queryObjs = objs;
		}

		private void parseBatch(final List<GtiQueryObj> objs) {
			for (GtiQueryObj entity : objs) {
				// Process raw contents
				RawQueryObj rawContent = null;
				// After cancellation, parsing is skipped, but the loop still takes the lock so it
				// can set parsingDone and wake run().
				if (!cancelled) {
					rawContent = parser.parse(entity);
				}
				synchronized(stateLock) {
					remaining--;
					if (cancelled) {
						// If the task already cancelled, 
						// we will set parsing done, 
						// and break out the loop securely
						parsingDone = true;
						// wake up the task to break too
						stateLock.notify();
						// Break the loop immediately!!!
						break;
					}
					// Technology 0 drops the item without reporting a result, 1 tries the cache
					// first, and any other value always queries.
					int tech = strategy.getTechnology(rawContent);
					boolean add2Batch = true;
					if (tech == 0) {
						// If the technology is disabled, 
						// we won't do anything about it
						add2Batch = false;
					}
					if (tech == 1) {
						// If the technology require cache,
						// we will resolve it...
						add2Batch = !resolveFromCache(rawContent);
					}
					if (add2Batch) {
						batch.add(rawContent);
					}
					// The final partial batch is flushed when the last object is parsed. For
					// example, 10 objects give batches of 8 and 2.
					if (remaining <= 0) {
						parsingDone = true;						
					}				
					// This can flush an empty batch when the last item came from the cache;
					// processBatch ignores empty batches.
					if ((batch.size() >= 8) || parsingDone) {
						pendingBatches.add(batch);
						batch = new LinkedList<RawQueryObj>();
						// wake up the task for processing the batch						
						stateLock.notify();
					}
				}
				// Once either group sets parsingDone, the other group stops at its next item.
				if (parsingDone) {
					break;
				}
			}
		}

		@Override
		public void run() {
			remaining = queryObjs.size();
			// A single object is parsed on this thread. Otherwise objects alternate between two
			// groups: 5 objects split into indices 0,2,4 and 1,3.
			if (queryObjs.size() == 1) {
				parseBatch(queryObjs);
			} else {
				// Split the objects into two groups and parse them in parallel
				final List<LinkedList<GtiQueryObj>> groups = 
						new ArrayList<LinkedList<GtiQueryObj>>();
				for (int i = 0; i < 2; i++) {
					groups.add(new LinkedList<GtiQueryObj>());
				}
				int idx = 0;
				for (GtiQueryObj e : queryObjs) {
					groups.get(idx++ % 2).add(e);
				}
				for (int j = 0; j < 2; j++) {
					final int grpnum = j;
					BackgroundWorker.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							parseBatch(groups.get(grpnum));
						}
					});
				}
			}
		}
	}

	/**
	 * Listener notified when a QueryTaskImpl is cancelled, so that
	 * GtiQueryImpl can act on the cancellation.
	 */
	public interface TaskCancelListener{
		void onTaskCanceled(QueryTaskImpl task);
	}

	private final Object stateLock = new Object();
	private final Object countLock = new Object();
	private boolean parsingDone = false;
	private LinkedList<LinkedList<RawQueryObj>> pendingBatches = 
			new LinkedList<LinkedList<RawQueryObj>>();

	private GtiStrategy strategy = null;
	private Parser parser = null;
	private RawQueryImpl rawQuery = null;
	private QueryStateImpl state = null;
	private LinkedList<GtiQueryObj> queryObjs = null;
	private int total = 0;
	private int scanned = 0;
	private Context context = null;
	private boolean cancelled = false;
	private GtiQueryObserver observer = null;
	private TaskCancelListener cancelListener = null;

	/**
	 * Constructor of QueryTaskImpl
	 * @param ctx
	 * @param entityList
	 * @param st
	 * @param obs
	 */
	public QueryTaskImpl(Context ctx,
			Collection<GtiQueryObj> entityList, GtiStrategy st, GtiQueryObserver obs) {
		context = ctx;
		observer = obs;
		if (null == st) {
			// Without a strategy, every object uses technology 1, so the cache is tried first.
			strategy = new GtiStrategy() {
				@Override
				public int getTechnology(GtiQueryObj input) {
					return 1;
				}
			};
		} else {
			strategy = st;
		}

		if (null != entityList) {
			// Copies the collection, so later changes by the caller do not affect the task.
			queryObjs = new LinkedList<GtiQueryObj>(entityList);
		} else {
			queryObjs = new LinkedList<GtiQueryObj>();
		}

		state = new QueryStateImpl();
		parser = new UrlParser(context);
		rawQuery = new RawQueryImpl(context);

		initState();
	}

	/**
	 * Resolve query via cache if allowed. This method will access DB for item return.
	 * @param raw Raw object to retrieve rating
	 * @return true from cache and report result
	 * 		   false from non-cache
	 */
	private boolean resolveFromCache(RawQueryObj raw){
		GtiContentType type = raw.getType();
		// Looks up the final (redirected) URL. On a hit, the rating is rebuilt under the raw ID
		// and stored again, so a later lookup by the original URL hits directly. The casts assume
		// URL ratings.
		String finalContent = "";
		if (type == GtiContentType.URL){
			finalContent = (String) raw.getFinalContents().get(0);
		}

		boolean ret = false;
		GtiRating rating = DBCache.getInstance(context).lookup(finalContent, raw.getType());
		if (rating != null){
			if (raw.getType() == GtiContentType.URL) {
				UrlRatingImpl urlRating = new UrlRatingImpl(raw.getID());
				urlRating.setRedirectedUrl((String) raw.getFinalContents().get(0));
				urlRating.setIsFromCache(true);
				urlRating.setCategories(((UrlRatingImpl)rating).getCategories());
				urlRating.setGeo(((UrlRatingImpl)rating).getGeo());
				urlRating.setRep(((UrlRatingImpl)rating).getRep());
				urlRating.setTimeStamp(((UrlRatingImpl)rating).getTimeStamp());
				urlRating.setIsFromCache(true);
				// Cache the rating under the original URL as well
				DBCache.getInstance(context).add(urlRating);
				rating = urlRating;
			}
			reportResult(raw, rating);
			ret = true;
		}
		return ret;
	}

	/**
	 * Report cached results. 
	 * Filter, find out which GtiQueryObj has cache and which does not. 
	 * For those queries with cache, report them directly through callback functions; 
	 * delegate those without cache to Task for further operation. 
	 * For invalid or disabled entities, report an error rating.
	 * The return value is accordingly the GtiQueryObj which is to delegate to Task.
	 * @param queryObjs  queryObjs
	 * @return entities need to query
	 */
	private LinkedList<GtiQueryObj> dispatchCachedResults(List<GtiQueryObj> queryObjs) {
		LinkedList<GtiQueryObj> needQuery = new LinkedList<GtiQueryObj>();
		LinkedList<GtiQueryObj> noQueryNoCache = new LinkedList<GtiQueryObj>();

		for (GtiQueryObj obj : queryObjs) {
			// Invalid objects and objects with technology 0 are reported with an error rating, not
			// queried.
			if (!isValidQueryObj(obj)) {
				noQueryNoCache.add(obj);
				continue;
			}
			if (strategy.getTechnology(obj) == 0) {
				noQueryNoCache.add(obj);
				continue;
			}
			GtiRating rating = DBCache.getInstance(context).lookup(obj.getID(), obj.getType());

			// With technology 2 or 3, the object is queried even when a cached rating exists.
			if ((strategy.getTechnology(obj) == 3) ||
					(strategy.getTechnology(obj) == 2) ||
					(null == rating)) {
				needQuery.add(obj);		
				continue;
			}

			if (Tracer.isLoggable(logTag, 3)) {
				Tracer.d(logTag,
						"Found cached result of " + obj.getID());
			}

			reportResult(obj, rating);
		}

		for (GtiQueryObj obj : noQueryNoCache) {
			// Null or untyped objects are reported with a null rating. Other non-URL types also
			// get null.
			if ((null == obj) || (null == obj.getType())) {
				reportResult(obj, null);
			} else {
				GtiRating rating = null;
				if (obj.getType() == GtiContentType.URL) {
					rating = new UrlRatingImpl(obj.getID());
					((UrlRatingImpl)rating).setUrlError(new UrlError(1, -102));
				}
				reportResult(obj, rating);
			}
		}

		return needQuery;
	}

	/**
	 * Init task status
	 */
	private void initState() {
		// total is fixed here, and progress is scanned/total. For example, 3 of 4 reported gives
		// 0.75.
		total = queryObjs.size();
		state.setStatus(0);
		state.setStartTime(System.currentTimeMillis());
		state.setProgress(0f);
		state.setItemsScanned(0L);
	}

	/**
	 * Verify objects to query
	 * @param obj object to query
	 * @return true if the object is valid
	 * 		   false if the object is not valid
	 */
	private boolean isValidQueryObj(GtiQueryObj obj){
		if (null == obj){
			return false;
		}
		if (TextUtils.isEmpty(obj.getID())) {
			return false;
		}
		if (obj.getType() == GtiContentType.URL){
			return Utils.isValidUrl(obj.getID());
		}
		return false;
	}

	/**
	 * Update result in state and report result to observer
	 * @param obj queried object
	 * @param rating rating of the queried object
	 */
	private void reportResult(GtiQueryObj obj, GtiRating rating){
		int n = 0;
		// countLock keeps the increment atomic, because the parse threads and run() report
		// concurrently.
		synchronized(countLock) {
			n = ++scanned;
		}
		float progress = n * 1.0f / total;
		state.setProgress(progress);
		state.setItemsScanned(n);
		if (null != observer) {
			observer.onQueryResult(obj, rating);
		}
	}

	/**
	 * Process a batch, a result might or might not be reported for an RawQueryObj
	 * @param batch
	 */
	private void processBatch(List<RawQueryObj> batch) {
		if(null == batch) { return; }
		if (batch.size() == 0) { return; }
		// Ratings are matched to queries by original URL, not by position. A query with no
		// matching rating is reported with null.
		List<GtiRating> results = (List) rawQuery.query(batch);
		cacheRatings(results, batch);
		for (RawQueryObj rawQuery: batch) {
			GtiRating rating = null;
			for (GtiRating ratingT : results) {
				if (ratingT.getType() != GtiContentType.URL) {
					continue;
				}
				if (rawQuery.getID().equals(((UrlRating)ratingT).getOriginalUrl())) {
					rating = ratingT;
					break;
				}
			}
			reportResult(rawQuery, rating);
		}
	}

	/**
	 * Cache ratings into DB. If the result has an error,
	 * we will not cache it at all.
	 * @param results
	 * @param rawQueries
	 */
	private void cacheRatings(List<GtiRating> results, List<RawQueryObj> rawQueries) {
		Collection<GtiRating> toCache = new ArrayList<GtiRating>();
		// Pairs result i with query i, so results must follow the batch order and be no longer
		// than the batch.
		for (int i = 0; i < results.size(); i++) {
			GtiRating rating = results.get(i);
			RawQueryObj query = rawQueries.get(i);
			// Results for technology 3 are never cached, and neither are ratings whose error type
			// is not 0.
			if (strategy.getTechnology(query) == 3)  {
				continue;
			}
			if (rating.getType() == GtiContentType.URL) {
				UrlRatingImpl urating = (UrlRatingImpl) rating;
				if (urating.getUrlError().getType() == 0) {
					toCache.add(urating);
				}
			}
		}
		if (toCache.size() > 0) {
			// Query completed, save the results
			DBCache.getInstance(context).addAll(toCache);
		}		
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		state.setStatus(1);
		if (null != observer) {
			observer.onStarted();
		}
		// Cached, invalid and disabled objects are reported on this thread before parsing starts.
		LinkedList<GtiQueryObj> needQueryObjs = dispatchCachedResults(queryObjs);
		queryObjs = null;
		if (needQueryObjs.size() > 0) {			
			// Start batch parse task
			BackgroundWorker.getExecutor().execute(new BatchParser(needQueryObjs));
			// Start batch query task
			while(true && !cancelled) {
				LinkedList<RawQueryObj> batch = null;
				synchronized(stateLock) {
					// Waits only when nothing is pending and parsing is unfinished. After waking
					// with an empty queue, the loop ends, whether the wake came from parsingDone
					// or from cancel's notifyAll.
					if (pendingBatches.isEmpty() && !parsingDone) {
						try {
							stateLock.wait();
						} catch (InterruptedException e) {
							// Do nothing
						}
					}
					if (pendingBatches.isEmpty()) {
						break;
					} else {
						batch = pendingBatches.poll();
					}
				}
				if (batch != null){
					processBatch(batch);					
				}
			}
		}
		// Status 2 matches what cancel() sets. onQueryFinish is called in both cases.
		if (cancelled) {
			state.setStatus(2);
		} else {
			state.setStatus(4);
		}
		state.setProgress(1.0f);
		if (null != observer) {
			observer.onQueryFinish();
		}
	}

	
	/**
	 * Register a cancel listener, this will allow GtiQueryImpl
	 * to receive task cancellation event and act accordingly.
	 * @param listener
	 */
	public void setOnTaskCancelListener(TaskCancelListener listener){
		this.cancelListener = listener;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.android.gti.QueryTask#cancel()
	 */
	@Override
	public void cancel() {
		// The flag stops the parse loops and the run() loop. notifyAll wakes run() if it is
		// waiting, and the listener drops the task from the executor queue if it has not started.
		state.setStatus(2);
		cancelled = true;
		synchronized(stateLock){
			stateLock.notifyAll();
		}
		if (null != cancelListener){
			cancelListener.onTaskCanceled(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.android.gti.QueryTask#getState()
	 */
	@Override
	public QueryState getState() {
		return state;
	}
}
