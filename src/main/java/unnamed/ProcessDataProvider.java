package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;

import kotlin.jvm.functions.Function0;

/**
 * Byte id picks which ProcessDataManagerImpl function runs: 0 calls b, any other value calls c.
 */
public final class ProcessDataProvider implements Function0 {

    public final ProcessDataManagerImpl processDataManager;
    public final byte id;

    public ProcessDataProvider(ProcessDataManagerImpl processDataManager, byte id) {
        this.id = id;
        this.processDataManager = processDataManager;
    }

    @Override
    public final Object invoke() {
        byte b = this.id;
        ProcessDataManagerImpl processDataManagerImpl = this.processDataManager;
        switch (b) {
            case 0:
                return ProcessDataManagerImpl.b(processDataManagerImpl);
            default:
                return ProcessDataManagerImpl.c(processDataManagerImpl);
        }
    }
}
