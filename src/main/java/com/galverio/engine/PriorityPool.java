package com.galverio.engine;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fixed pool of reusable items handed out by priority. When no item is free, the one with the
 * lowest priority below the requested one is taken from its owner (the oldest one among equals).
 * tick() gives back the items that have finished.
 */
public class PriorityPool<T extends PriorityPool.Item> implements Iterable<T> {

	/**
	 * What the pool needs of its items.
	 */
	public interface Item {
		/** The item now works for the given owner; whatever it did for the previous one ends. */
		void allocate(Object owner);

		/** Called once per tick while allocated; false once the item has finished its work. */
		boolean tick();
	}

	private ArrayList<T> items;
	private boolean[] allocated;
	private int[] priorities;
	/**
	 * Number of each item's last allocation; the smallest is the oldest.
	 */
	private long[] allocationOrder;
	private long numAllocations;

	public PriorityPool(ArrayList<T> items) {
		this.items = items;
		allocated = new boolean[items.size()];
		priorities = new int[items.size()];
		allocationOrder = new long[items.size()];
	}

	/**
	 * Returns a free item, or the item taken from a lower priority owner, or null if there is
	 * none.
	 */
	public T allocate(int priority, Object owner) {
		int chosen = -1;

		// A free item is always taken first, the lowest index, whatever the priority.
		for (int i = 0; i < items.size(); i++) {
			if (!allocated[i]) {
				chosen = i;
				break;
			}
		}

		if (chosen == -1) {
			for (int i = 0; i < items.size(); i++) {
				// Strictly below, so an owner of equal or higher priority never loses its item.
				// Example: priorities {3, 1, 1}, orders {5, 2, 7} and a request of 2 take index 1.
				if (priorities[i] < priority && (chosen == -1 || priorities[i] < priorities[chosen]
						|| (priorities[i] == priorities[chosen] && allocationOrder[i] < allocationOrder[chosen]))) {
					chosen = i;
				}
			}
		}

		if (chosen == -1) {
			return null;
		}

		allocated[chosen] = true;
		// The item now holds the new priority, which later requests compare against.
		priorities[chosen] = priority;
		allocationOrder[chosen] = numAllocations++;

		T item = items.get(chosen);
		// The previous owner gets no call; it has to notice the change itself, as SoundClip does
		// by comparing owners.
		item.allocate(owner);
		return item;
	}

	public void tick() {
		for (int i = 0; i < items.size(); i++) {
			// Free items are not ticked; an item is freed on the first tick that returns false.
			if (allocated[i] && !items.get(i).tick()) {
				allocated[i] = false;
			}
		}
	}

	/**
	 * Iterates over all items, allocated or not.
	 */
	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
