/*
 * Accepts a double array when its length falls within the inclusive min and max read from a size
 * annotation. isValid relies on initialize running first, because both bounds start at zero.
 */
package app.validation.array;

import check.ConstraintChecker;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsSize;

import exception.ValidationException;

import message.MessageResolver;

import validator.Validator;

public class DoubleArrayValidator implements Validator<KfsSize, double[]> {
    private int max;
    private int min;
    private String message;

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public void initialize(String ruleInJson, KfsSize annotation) throws ValidationException {
        ConstraintChecker.checkSize(annotation);
        this.min = annotation.min();
        this.max = annotation.max();
        this.message = MessageResolver.resolve(annotation, ruleInJson);
    }

    @Override
    public boolean isValid(double[] value) {
        // Null passes without a bounds check. With min 2 and max 4, lengths 2 to 4 pass while
        // lengths 1 and 5 fail.
        if (value == null) {
            return true;
        }
        int length = value.length;
        if (length < this.min || length > this.max) {
            return false;
        }
        return true;
    }
}
