/*
 * Checks that buscarTodosTermosUso gives null on an empty table, the most recently inserted user
 * after two inserts, and null again after DeletarTermosUso.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Ac_Sql_Usuario_Termos_UsoTest {

    @Test
    public void devolveOUltimoUsuarioGuardadoENenhumDepoisDeExcluir() {
        Ac_Sql_Usuario_Termos_Uso termos = new Ac_Sql_Usuario_Termos_Uso(RuntimeEnvironment.getApplication());
        assertNull(termos.buscarTodosTermosUso());

        // Both rows get the same first argument, 0, yet the test expects the second row, JOSE, to
        // be the one read back.
        termos.InserirTermos_Uso(new Ac_Dao_Usuario_Termos_Uso(0, "", "ANA", "", "11911112222", "", "", "", "SIM"));
        termos.InserirTermos_Uso(new Ac_Dao_Usuario_Termos_Uso(0, "", "JOSE", "", "11933334444", "", "", "", "SIM"));
        Ac_Dao_Usuario_Termos_Uso usuario = termos.buscarTodosTermosUso();
        assertEquals("JOSE", usuario.getNome());
        assertEquals("11933334444", usuario.getnCelular());
        assertEquals("SIM", usuario.getDeAcordo());

        termos.DeletarTermosUso();
        assertNull(termos.buscarTodosTermosUso());
    }
}
