/*
 * Models a two-level nesting: a province holds a list of City objects, and each City holds its
 * district names as plain strings with no further nesting.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * pca.json中的一个省：n 名称，c 城市（n 名称，a 区县）
 */
public class CityListModel {

    private String n;
    private List<City> c;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public List<City> getC() {
        return c;
    }

    public void setC(List<City> c) {
        this.c = c;
    }

    /**
     * Nested static, so a City can be created without a province instance; its name and district
     * list stay null until their setters run.
     */
    public static class City {

        private String n;
        private List<String> a;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public List<String> getA() {
            return a;
        }

        public void setA(List<String> a) {
            this.a = a;
        }
    }
}
