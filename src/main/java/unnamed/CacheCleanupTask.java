/*
 * Runnable that, by kind, either prunes cached files or forwards a timeout to a scheduled owner.
 * For kind 0 it lowers its thread priority and works in the pi and photos subfolders of a
 * PhotoCacheManager's storage directory. There it deletes files older than fixed ages measured
 * back from the supplied time, locking each file's path while it checks and deletes it. Any other
 * kind calls the owner's handler onTimeout with the time.
 */
package unnamed;

import java.io.File;

public final class CacheCleanupTask implements Runnable {
   public final byte kind;
   public final long time;
   public final Object owner;

   public CacheCleanupTask(Object owner, long time, byte kind) {
      this.kind = kind;
      this.time = time;
      this.owner = owner;
   }

   /**
    * listFiles returns null when the folder is missing or unreadable, so null means nothing to
    * delete. The comparison is inclusive: a file modified exactly at the cutoff is removed.
    */
   public final void deleteOlderThan(File[] files, long cutoff) {
      PhotoCacheManager dao = (PhotoCacheManager)this.owner;
      if (files != null) {
         int count = files.length;

         for(int index = 0; index < count; ++index) {
            File file = files[index];
            String path = file.getAbsolutePath();
            dao.components.pathLocks.lock(path);

            try {
               if (file.lastModified() <= cutoff) {
                  file.delete();
               }
            } finally {
               dao.components.pathLocks.unlock(path);
            }
         }

      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            // 19 is the lowest Android thread priority, so cleanup yields to other work.
            android.os.Process.setThreadPriority(19);
            PhotoCacheManager dao = (PhotoCacheManager)this.owner;
            File piDir = new File(dao.components.storage.getStorageDir(), "pi");
            CacheFileFilter filter = dao.filter;
            // 12 hours
            this.deleteOlderThan(piDir.listFiles(filter), this.time - 43200000L);
            File photosDir = new File(dao.components.storage.getStorageDir(), "photos");
            // 24 hours
            this.deleteOlderThan(photosDir.listFiles(filter), this.time - 86400000L);
            break;
         default:
            ScheduledOwner target = (ScheduledOwner)this.owner;
            target.handler.onTimeout(this.time, true);
      }

   }
}
