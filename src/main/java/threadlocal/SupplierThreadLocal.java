/*
 * Gives each thread its own value, created by calling the stored supplier the first time that
 * thread reads it without having set one.
 */
package threadlocal;

import java.util.function.Supplier;

public final class SupplierThreadLocal <T> extends ThreadLocal {

    public final Supplier<? extends T> supplier;

    public SupplierThreadLocal(Supplier<? extends T> supplier){
        this.supplier = supplier;
    }

    @Override
    protected T initialValue(){
        return supplier.get();
    }
}
