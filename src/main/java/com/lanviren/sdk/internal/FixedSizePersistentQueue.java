/*
 * Stores string entries in a tape2 QueueFile on disk as a first-in, first-out queue capped at a
 * fixed count. Once the cap is reached, the head is evicted before each add. Each add encodes the
 * entry through a writer into one reused byte buffer, and reads decode stored bytes as UTF-8, in
 * both peek and the iterator wrapper. Every instance method except iterator() is synchronized on
 * the instance.
 */
package com.lanviren.sdk.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.squareup.tape2.QueueFile;

public final class FixedSizePersistentQueue implements Queue {

	private static final LanvirenLog logger = LanvirenLog.getLogger(FixedSizePersistentQueue.class.getSimpleName());

	/**
	 * Shared by all add calls and reset at the start of each one; only add uses it, under the
	 * instance lock.
	 */
	private final DirectByteArrayOutputStream bytes = new DirectByteArrayOutputStream();
	private final QueueFile queueFile;
	private final int MAX_SIZE;

	FixedSizePersistentQueue(QueueFile queueFile, int fixedSize) {
		this.queueFile = queueFile;
		MAX_SIZE = fixedSize;
	}
	
	/**
	 * Resolves the path under the app's internal files directory and reopens an existing file, so
	 * entries left from an earlier run are kept.
	 */
	static FixedSizePersistentQueue create(Context context, String queueFilePath, int fixedSize) throws IOException {
		File queueFile = new File(context.getFilesDir(), queueFilePath);
		boolean alreadyExists = queueFile.exists();
		if(alreadyExists) {
			logger.debug("FYI - file %s already exists, will reuse.", queueFile.getName());
		}

		return new FixedSizePersistentQueue(new QueueFile.Builder(queueFile).build(), fixedSize);
	}

	synchronized int size() throws IOException {
		return queueFile.size();
	}

	synchronized boolean isEmpty() throws IOException {
		return size() == 0;
	}

	@Override
	public synchronized void add(String entry) throws IOException {
		// Null or empty entries are dropped without touching the file.
		if (Utils.isEmptyOrNull(entry))
			return;
		
		// Drop the oldest entry once the queue is full
		if (queueFile.size() >= MAX_SIZE) {
			// With a cap of 3 and three stored entries, the head is removed here and the add below
			// brings the count back to 3.
			queueFile.remove(1);
        }
        
		bytes.reset();
        
        Writer writer = new OutputStreamWriter(bytes);
        writer.write(entry);
        // Closing flushes the writer into the buffer; without it, encoded bytes could still sit in
        // the writer when the buffer is read.
        writer.close();
		// The internal array can be longer than what was written, so bytes.size() limits the copy.
		queueFile.add(bytes.getArray(), 0, bytes.size());
	}

	@Override
	public synchronized String peek() throws IOException {
		byte[] entry = queueFile.peek();
		if (entry == null) {
			return null;
		}

		return new String(entry, "UTF-8");
	}

	synchronized List<String> peek(int max) throws IOException {
		// With max 10 and 4 stored entries, end is 4 and all four are returned oldest first; a
		// negative max makes the ArrayList constructor throw.
		int end = Math.min(max, size());
		List<String> subset = new ArrayList<>(end);
		for (Iterator<String> iterator = iterator(); iterator.hasNext();) {
			if (subset.size() == end) {
				break;
			}

			subset.add(iterator.next());
		}
		return Collections.unmodifiableList(subset);
	}

	@Override public synchronized void remove() throws IOException {
		remove(1);
	}

	synchronized void remove(int n) throws IOException {
		// Asking for more entries than are stored removes nothing at all, not a partial batch.
		if (n > size()) {
			return;
        }

		queueFile.remove(n);
	}
	
	synchronized void close() throws IOException {
		queueFile.close();
	}

	Iterator<String> iterator() {
		return new QueueFileIterator(queueFile.iterator());
	}

	private static class DirectByteArrayOutputStream extends ByteArrayOutputStream {

		public DirectByteArrayOutputStream() {
			super();
		}

		// Exposes the internal buffer without copying it
		public byte[] getArray() {
			return buf;
		}
	}

	private final class QueueFileIterator implements Iterator<String> {
		final Iterator<byte[]> iterator;

		QueueFileIterator(Iterator<byte[]> iterator) {
			this.iterator = iterator;
		}

		@Override
        public boolean hasNext() {
			return iterator.hasNext();
		}

		@Override
        public String next() {
			byte[] next = iterator.next();
			if (next == null) {
				return null;
			}
			try {
				return new String(next, "UTF-8");
			} catch (Exception e) {
				logger.error("Error in next()", e);
			}
			return null;
		}

		@Override
        public void remove() {
			iterator.remove();
		}
	}
}
