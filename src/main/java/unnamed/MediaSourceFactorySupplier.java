package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {
    public final byte kind;
    public final Class factoryClass;
    public final DataSource.Factory dataSourceFactory;

    public MediaSourceFactorySupplier(Class factoryClass, DataSource.Factory dataSourceFactory, byte kind) {
        this.kind = kind;
        this.factoryClass = factoryClass;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Every kind builds the same factory; kind makes no difference to the result.
        switch (this.kind) {
            case 0:
                return DefaultMediaSourceFactory.newInstance(this.factoryClass, this.dataSourceFactory);
            case 1:
                return DefaultMediaSourceFactory.newInstance(this.factoryClass, this.dataSourceFactory);
            default:
                return DefaultMediaSourceFactory.newInstance(this.factoryClass, this.dataSourceFactory);
        }
    }
}
