/*
 * Creates query tasks for one or many GtiQueryObj items and runs them on a private executor,
 * returning each task at once so callers can read its state or cancel it while results arrive
 * through the observer. Every task gets the shared cancel listener, which pulls a cancelled task
 * back out of this executor.
 */
package com.zenrivio.android.gti.impl;

import android.content.Context;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.gti.GtiCache;
import com.zenrivio.android.gti.GtiQueryObj;
import com.zenrivio.android.gti.GtiQueryObserver;
import com.zenrivio.android.gti.GtiStrategy;
import com.zenrivio.android.gti.QueryTask;
import com.zenrivio.android.gti.cache.DBCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Factory to create GTIQuery task
 */
public final class GtiQueryImpl {
	private static String logTag = "GtiQueryImpl";
	private Context context;
	private ThreadPoolExecutor executor;
	
	/**
	 * ThreadPoolExecutor.remove only drops a task still waiting in the queue; a task already
	 * running stops through its own cancelled flag.
	 */
	QueryTaskImpl.TaskCancelListener cancelListener = new QueryTaskImpl.TaskCancelListener(){

		@Override
		public void onTaskCanceled(QueryTaskImpl task) {
			if (task != null) {
				executor.remove(task);
			}
		}
	};
	
	/**
	 * Constructor
	 * @param ctx
	 */
	public GtiQueryImpl(Context ctx){
		this.context = ctx;
		this.executor = BackgroundWorker.newPrivateExecutor(2, logTag);
	}

	/**
	 * Get GtiCache
	 */
	public GtiCache getCache(){
		return DBCache.getInstance(context);
	}
	
	/**
	 * Query a single object
	 */
	public QueryTask query(GtiQueryObj entity,
			GtiStrategy strategy, GtiQueryObserver observer) 
					throws IllegalArgumentException {
		// A null entity is rejected here; otherwise it is wrapped in a one-item list and follows
		// the collection path.
		if (null == entity) {
			throw new IllegalArgumentException("GtiQueryObj list is invalid.");
		}
		List<GtiQueryObj> queryObjs = new ArrayList<GtiQueryObj>();
		queryObjs.add(entity);
		return query(queryObjs, strategy, observer);
	}

	/**
	 * Query a collection of objects
	 */
	public QueryTask query(Collection<GtiQueryObj> objList,
			GtiStrategy strategy, GtiQueryObserver observer)
					throws IllegalArgumentException {
		// Null or empty collections throw; null items inside are allowed and are reported by the
		// task as results without a rating.
		if ((null == objList) || (objList.size() == 0)) {
			throw new IllegalArgumentException("GtiQueryObj list is invalid.");
		}
		// A null strategy is accepted; the task then uses a strategy that returns 1 for every
		// item.
		QueryTaskImpl queryTask = new QueryTaskImpl(context, objList, strategy, observer);
		queryTask.setOnTaskCancelListener(cancelListener);
		executor.execute(queryTask);		
		return queryTask;
	}
}
