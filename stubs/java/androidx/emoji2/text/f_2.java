// Stand-in for androidx.emoji2.text.EmojiCompat (R8 name), only its nested MetadataRepoLoaderCallback (h_2):
// b(repo) = onLoaded, a(error) = onFailed.
package androidx.emoji2.text;

public final class f_2 {
    private f_2() {
    }

    public abstract static class h_2 {
        public abstract void b(n_2 metadataRepo);

        public abstract void a(Throwable throwable);
    }
}
