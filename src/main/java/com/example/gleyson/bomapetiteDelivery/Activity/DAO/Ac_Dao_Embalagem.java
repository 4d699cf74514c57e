/*
 * Holds one packaging record: an id, a description, slice and flavour counts stored as text,
 * twelve integer fields named ResultDivisor1 to 6 and RestoDivisor1 to 6, and a value stored as
 * text. The class only stores and returns what callers give it. No field is derived from another
 * here, so keeping the twelve integers consistent with NumeroFatias or NumeroSabores is the
 * caller's job.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Embalagem {

    private int id;
    private String Descricao;
    /**
     * The explicit null matches Java's default, so a no-arg instance returns null from
     * getNumeroFatias and getNumeroSabores until they are set, and readers must handle that.
     */
    private String NumeroFatias = null;
    private String NumeroSabores = null;
    /**
     * The six ResultDivisor fields default to 0 when built with the no-arg constructor.
     */
    private int ResultDivisor1;
    private int ResultDivisor2;
    private int ResultDivisor3;
    private int ResultDivisor4;
    private int ResultDivisor5;
    private int ResultDivisor6;
    /**
     * The six RestoDivisor fields also default to 0; the digit in each name pairs it with the
     * ResultDivisor field of the same digit.
     */
    private int RestoDivisor1;
    private int RestoDivisor2;
    private int RestoDivisor3;
    private int RestoDivisor4;
    private int RestoDivisor5;
    private int RestoDivisor6;
    /**
     * Kept as a String like the other value fields in these records, so it must be parsed before
     * any price arithmetic.
     */
    private String ValorEmbalagem;

    /**
     * For building an instance step by step through setters: ints start at 0, Strings at null.
     */
    public Ac_Dao_Embalagem() {
    }

    /**
     * Takes seventeen values in a fixed order: id, the four Strings, then ResultDivisor1 to 6,
     * then RestoDivisor1 to 6, then ValorEmbalagem. Since the twelve middle arguments are all int,
     * swapping two of them still compiles and silently stores the values under the wrong names, so
     * match positions carefully when calling it.
     */
    public Ac_Dao_Embalagem(int id, String Descricao, String NumeroFatias, String NumeroSabores, int ResultDivisor1, int ResultDivisor2,
                            int ResultDivisor3, int ResultDivisor4, int ResultDivisor5, int ResultDivisor6, int RestoDivisor1, int RestoDivisor2,
                            int RestoDivisor3, int RestoDivisor4, int RestoDivisor5, int RestoDivisor6, String ValorEmbalagem) {
        this.id = id;
        this.Descricao = Descricao;
        this.NumeroFatias = NumeroFatias;
        this.NumeroSabores = NumeroSabores;
        this.ResultDivisor1 = ResultDivisor1;
        this.ResultDivisor2 = ResultDivisor2;
        this.ResultDivisor3 = ResultDivisor3;
        this.ResultDivisor4 = ResultDivisor4;
        this.ResultDivisor5 = ResultDivisor5;
        this.ResultDivisor6 = ResultDivisor6;
        this.RestoDivisor1 = RestoDivisor1;
        this.RestoDivisor2 = RestoDivisor2;
        this.RestoDivisor3 = RestoDivisor3;
        this.RestoDivisor4 = RestoDivisor4;
        this.RestoDivisor5 = RestoDivisor5;
        this.RestoDivisor6 = RestoDivisor6;
        this.ValorEmbalagem = ValorEmbalagem;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public String getNumeroFatias() {
        return NumeroFatias;
    }

    public void setNumeroFatias(String numeroFatias) {
        NumeroFatias = numeroFatias;
    }

    public String getNumeroSabores() {
        return NumeroSabores;
    }

    public void setNumeroSabores(String numeroSabores) {
        NumeroSabores = numeroSabores;
    }

    /**
     * The accessors for the twelve divisor fields read and write their field directly and accept
     * any int value, including zero and negatives.
     */
    public int getResultDivisor1() {
        return ResultDivisor1;
    }

    public void setResultDivisor1(int resultDivisor1) {
        ResultDivisor1 = resultDivisor1;
    }

    public int getResultDivisor2() {
        return ResultDivisor2;
    }

    public void setResultDivisor2(int resultDivisor2) {
        ResultDivisor2 = resultDivisor2;
    }

    public int getResultDivisor3() {
        return ResultDivisor3;
    }

    public void setResultDivisor3(int resultDivisor3) {
        ResultDivisor3 = resultDivisor3;
    }

    public int getResultDivisor4() {
        return ResultDivisor4;
    }

    public void setResultDivisor4(int resultDivisor4) {
        ResultDivisor4 = resultDivisor4;
    }

    public int getResultDivisor5() {
        return ResultDivisor5;
    }

    public void setResultDivisor5(int resultDivisor5) {
        ResultDivisor5 = resultDivisor5;
    }

    public int getResultDivisor6() {
        return ResultDivisor6;
    }

    public void setResultDivisor6(int resultDivisor6) {
        ResultDivisor6 = resultDivisor6;
    }

    public int getRestoDivisor1() {
        return RestoDivisor1;
    }

    public void setRestoDivisor1(int restoDivisor1) {
        RestoDivisor1 = restoDivisor1;
    }

    public int getRestoDivisor2() {
        return RestoDivisor2;
    }

    public void setRestoDivisor2(int restoDivisor2) {
        RestoDivisor2 = restoDivisor2;
    }

    public int getRestoDivisor3() {
        return RestoDivisor3;
    }

    public void setRestoDivisor3(int restoDivisor3) {
        RestoDivisor3 = restoDivisor3;
    }

    public int getRestoDivisor4() {
        return RestoDivisor4;
    }

    public void setRestoDivisor4(int restoDivisor4) {
        RestoDivisor4 = restoDivisor4;
    }

    public int getRestoDivisor5() {
        return RestoDivisor5;
    }

    public void setRestoDivisor5(int restoDivisor5) {
        RestoDivisor5 = restoDivisor5;
    }

    public int getRestoDivisor6() {
        return RestoDivisor6;
    }

    public void setRestoDivisor6(int restoDivisor6) {
        RestoDivisor6 = restoDivisor6;
    }

    public String getValorEmbalagem() {
        return ValorEmbalagem;
    }

    public void setValorEmbalagem(String valorEmbalagem) {
        ValorEmbalagem = valorEmbalagem;
    }
}
