package unnamed;

import com.vladsch.flexmark.ast.util.ReferenceRepository;
import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.DataNotNullValueFactory;

/**
 * Gives each data holder its own ReferenceRepository created from that holder.
 */
public final class ReferenceRepositoryFactory implements DataNotNullValueFactory {
    @Override
    public final Object apply(DataHolder holder) {
        return new ReferenceRepository(holder);
    }
}
