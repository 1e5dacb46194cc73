package unnamed;

/**
 * Fragment callback chosen by id: 0 reloads the view model, any other value runs the secondary
 * action.
 */
public final class StudioBooksAction implements kotlin.jvm.functions.Function0 {
    public final byte id;
    public final com.selnotra.notestore.studio.author.StudioBooksFragment fragment;

    public StudioBooksAction(com.selnotra.notestore.studio.author.StudioBooksFragment studiobooksfragment, byte b) {
        this.id = b;
        this.fragment = studiobooksfragment;
    }

    @Override
    public final java.lang.Object invoke() {
        java.lang.Object obj = kotlin.Unit.INSTANCE;
        com.selnotra.notestore.studio.author.StudioBooksFragment studiobooksfragment = this.fragment;
        switch (id) {
            case 0:
                // The true argument is passed on every reload from this path.
                studiobooksfragment.getViewModel().load(true);
                break;
            default:
                studiobooksfragment.onSecondaryAction();
                break;
        }
        return obj;
    }
}
