package com.example.gleyson.bomapetiteDelivery.Activity;

import com.example.gleyson.bomapetiteDelivery.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Application extends android.app.Application {

    private static Application mInstance;

    private String Pedido_id;
    private Double ValorPedido;
    private int AtualizaTotPed;
    private String Atualiza_Sqlite;
    private String Pedido_Status;
    private String Pedido_Cabec_Item_Aberto = "N";

    // Minhas variavais de Gloabais
    private String UserName = "YOUR_USERNAME";
    private String Password = "YOUR_PASSWORD";
    private String Emp_ID = "1";

    // Adiciona getters e setters para variável Pedido_id
    public String getPedido_id() {
        return Pedido_id;
    }

    public void setPedido_id(String Pedido_id) {
        this.Pedido_id = Pedido_id;
    }

    // Adiciona getters e setters para variável ValorPedido
    public Double getValorPedido() {
        return ValorPedido;
    }

    public void setValorPedido(Double valorPedido) {
        this.ValorPedido = valorPedido;
    }

    // Getters e setters para variável Atualiza_Sqlite
    public String getAtualiza_Sqlite() {
        return Atualiza_Sqlite;
    }

    public void setAtualiza_Sqlite(String atualiza_Sqlite) {
        this.Atualiza_Sqlite = atualiza_Sqlite;
    }

    // Getters e setters para variável AtualizaTotPed
    public int getAtualizaTotPed() {
        return AtualizaTotPed;
    }

    public void setAtualizaTotPed(int atualizaTotPed) {
        this.AtualizaTotPed = atualizaTotPed;
    }

    // Getters e setters para variável Pedido_Status
    public String getPedido_Status() {
        return Pedido_Status;
    }

    public void setPedido_Status(String pedido_Status) {
        this.Pedido_Status = pedido_Status;
    }

    // Getters e setters para variável Pedido_Cabec_Item_Aberto
    public String getPedido_Cabec_Item_Aberto() {
        return Pedido_Cabec_Item_Aberto;
    }

    public void setPedido_Cabec_Item_Aberto(String pedido_Cabec_Item_Aberto) {
        this.Pedido_Cabec_Item_Aberto = pedido_Cabec_Item_Aberto;
    }

    // Getters e setters para variável UserName
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    // Getters e setters para variável Password
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    // Getters e setters para variável Emp_ID
    public String getEmp_ID() {
        return Emp_ID;
    }

    public void setEmp_ID(String emp_ID) {
        this.Emp_ID = emp_ID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // To enable debug logging
            // Use adb shell "setprop log.tag.GAv4 DEBUG"
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    private Tracker mTracker;
}
