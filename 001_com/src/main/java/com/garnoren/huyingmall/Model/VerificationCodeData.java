/*
 * Pairs two strings, C_code and C_type, set by setters or by the two-argument constructor.
 */
package com.garnoren.huyingmall.Model;

public class VerificationCodeData {

    private String C_code;
    private String C_type;

    public VerificationCodeData() {
    }

    public String getC_code() {
        return C_code;
    }

    public String getC_type() {
        return C_type;
    }

    public void setC_code(String c_code) {
        C_code = c_code;
    }

    public void setC_type(String c_type) {
        C_type = c_type;
    }

    /**
     * Takes C_code first. Both parameters are Strings, so swapping them compiles and stores each
     * value in the other field.
     */
    public VerificationCodeData(String c_code, String c_type) {
        C_code = c_code;
        C_type = c_type;
    }
}
