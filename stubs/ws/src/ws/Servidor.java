/*
 * Stand-in for the restaurant's web service (the ERP's wsExt.asmx form-POST methods) and for the
 * CEP lookup (GET /index.php?cep=...&formato=xml) that the app calls. JDK only.
 * Listens on 127.0.0.1, port from -Dws.port (default 8089); the catalogue is read from
 * -Dws.catalogo (default stubs/ws/catalogo.txt, relative to the project root). The app reaches it
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, whatever host its URLs name.
 * Every wsExt.asmx method answers <?xml ...?> + "\n" + <string xmlns="http://erp-ns.example/">BODY</string>,
 * BODY being the text that method's caller turns into JSON with its chain of replace calls.
 */
package ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class Servidor {

    /**
     * Namespace of the <string> wrapper around every wsExt.asmx answer; it is used nowhere else.
     */
    static final String NS = "http://erp-ns.example/";
    /** Elements of the CEP answer, in the order Ac_Endereco_Cad.ConsultaCEP splits them ("name=fixed value"). */
    static final String[] CAMPOS_CEP = {"quantidade=1", "cep", "uf", "cidade", "bairro", "tipo_logradouro",
            "logradouro", "complemento", "ddd", "longitude", "latitude", "resultado=1",
            "resultado_txt=sucesso - cep completo", "limite_buscas=100", "tipo_busca=normal", "ibge_uf",
            "ibge_municipio", "ibge_municipio_verificador"};

    /** Tables of catalogo.txt by name; the five lists below are tables of it too. */
    public final Map<String, List<Map<String, String>>> catalogo = new HashMap<>();
    /**
     * These are the same list objects as the matching catalogo entries, so a row added by an
     * insert is also seen through catalogo, and the other way round.
     */
    public final List<Map<String, String>> parceiros, parceiroEnderecos, pedidoEnderecos, pedidos, pedidoItens;
    /** Bodies a test puts in place of a method's own answer, by method name (nothing is stored then); null answers 500. */
    public final Map<String, String> respostas = new HashMap<>();
    /**
     * The port actually bound, read after start, so iniciar(0) reports the port the system chose.
     */
    public final int porta;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        // Integer.getInteger reads the -Dws.port system property through Integer.decode and falls
        // back to 8089 when it is unset or not a number.
        Servidor s = iniciar(Integer.getInteger("ws.port", 8089));
        System.out.println("ws.Servidor em http://127.0.0.1:" + s.porta);
    }

    /** Starts the server on 127.0.0.1:porta (0 = any free port, see {@link #porta}). */
    public static Servidor iniciar(int porta) throws IOException {
        return new Servidor(porta);
    }

    public void parar() {
        server.stop(0);
    }

    private Servidor(int porta) throws IOException {
        // Each catalogue line is a table name followed by tab-separated name=value fields, e.g.
        // pedido, tab, PED_ID_54=1, tab, STATUS=A adds {PED_ID_54=1, STATUS=A} to table pedido;
        // blank lines and lines whose first character is # are skipped.
        String arquivo = System.getProperty("ws.catalogo", "stubs/ws/catalogo.txt");
        for (String linha : Files.readAllLines(Paths.get(arquivo), StandardCharsets.UTF_8)) {
            if (linha.trim().isEmpty() || linha.startsWith("#")) continue;
            String[] partes = linha.split("\t");
            // LinkedHashMap keeps the file's field order, which is the order the fields later
            // appear in each JSON object.
            Map<String, String> registro = new LinkedHashMap<>();
            for (int i = 1; i < partes.length; i++) {
                // The split is at the first '=' only, so a value may itself hold '='; a field with
                // no '=' gives index -1, and substring then throws, failing the whole constructor.
                int igual = partes[i].indexOf('=');
                registro.put(partes[i].substring(0, igual), partes[i].substring(igual + 1));
            }
            tabela(partes[0]).add(registro);
        }
        // tabela creates any of these tables that the file lacks, so inserts always have a list to
        // add to.
        parceiros = tabela("parceiro");
        parceiroEnderecos = tabela("parceiro_endereco");
        pedidoEnderecos = tabela("pedido_endereco");
        pedidos = tabela("pedido");
        pedidoItens = tabela("pedido_item");
        // A backlog of 0 lets the system pick its default queue length; the single context at /
        // sends every path to atender.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/", this::atender);
        server.start();
        this.porta = server.getAddress().getPort();
    }

    private List<Map<String, String>> tabela(String nome) {
        return catalogo.computeIfAbsent(nome, k -> new ArrayList<>());
    }

    /**
     * Returns the first row whose field equals valor; a null valor, such as a parameter the
     * request lacks, never matches and gives null.
     */
    private Map<String, String> achar(List<Map<String, String>> lista, String campo, String valor) {
        for (Map<String, String> r : lista) if (valor != null && valor.equals(r.get(campo))) return r;
        return null;
    }

    // Requests are handled one at a time, on the server's dispatcher thread.
    private void atender(HttpExchange ex) throws IOException {
        try {
            String caminho = ex.getRequestURI().getPath();
            // Query parameters go in first and body parameters are added with putAll, so a name
            // present in both takes the form body's value.
            Map<String, String> p = parametros(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            // The form body is read to its end (read gives -1 there) before anything is answered.
            for (int n; (n = in.read(buf)) > 0; ) corpo.write(buf, 0, n);
            p.putAll(parametros(new String(corpo.toByteArray(), StandardCharsets.UTF_8)));

            Map<String, String> promocao = null;
            // This loop runs on every request, so every promocao row needs a PFP_URL_151 URL; when
            // several rows share the same path, the last one wins.
            for (Map<String, String> r : tabela("promocao")) if (URI.create(r.get("PFP_URL_151")).getPath().equals(caminho)) promocao = r;
            if (caminho.startsWith("/wsExt.asmx/")) {
                String nome = caminho.substring("/wsExt.asmx/".length());
                // The code uses containsKey rather than a null check on get, so a test can store
                // null to force the 500 answer; e.g. respostas.put("Insere_Pedido_Novo_Ws",
                // "\"PED_ID_54:7\"") returns that text and adds no pedido row.
                String resposta = respostas.containsKey(nome) ? respostas.get(nome) : metodo(nome, p);
                if (resposta == null) {
                    System.err.println("Método desconhecido: " + caminho);
                    responder(ex, 500, "text/plain; charset=utf-8", "Método desconhecido".getBytes(StandardCharsets.UTF_8));
                } else {
                    // & is escaped first, because escaping it last would turn the &lt; and &gt;
                    // just made into &amp;lt; and &amp;gt;; e.g. [{"A":"P&B"}] is sent as
                    // [{"A":"P&amp;B"}].
                    String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"" + NS + "\">"
                            + resposta.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
                    responder(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
                }
            } else if (caminho.equals("/index.php")) {
                // A request without cep reaches cep(null), which gives the not-found answer with
                // an empty cep element.
                responder(ex, 200, "text/xml; charset=utf-8", cep(p.get("cep")).getBytes(StandardCharsets.UTF_8));
            } else if (promocao != null) {
                // The image colour comes from the row's _COR field, which objeto leaves out of the
                // JSON.
                responder(ex, 200, "image/png", png(promocao.get("_COR")));
            } else {
                responder(ex, 404, "text/plain", "404".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Any unchecked exception, such as a catalogue row lacking a field used below, becomes
            // a 500 whose body is the exception text; an IOException is not caught here.
            e.printStackTrace();
            responder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Form or query text "&A=1&B=x" (the app may put "null" before the first "&"); the first value of a name wins. */
    private static Map<String, String> parametros(String texto) throws IOException {
        // Pieces without '=' or with an empty name are dropped, and names and values are
        // URL-decoded (+ becomes a space); e.g. "null&A=1&B=x+y&A=2" gives {A=1, B=x y}.
        Map<String, String> p = new LinkedHashMap<>();
        if (texto == null) return p;
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) p.putIfAbsent(URLDecoder.decode(par.substring(0, igual), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
        }
        return p;
    }

    private static void responder(HttpExchange ex, int status, String tipo, byte[] corpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        // The body length is sent up front; every caller passes a non-empty body, since a length
        // of 0 would make HttpServer switch to chunked transfer.
        ex.sendResponseHeaders(status, corpo.length);
        ex.getResponseBody().write(corpo);
        ex.close();
    }

    /** The body inside <string> for each method the app calls; null for an unknown one. */
    private String metodo(String nome, Map<String, String> p) throws IOException {
        // True only when the request's EMP_ID equals some empresa row's EMP_ID; for any other or
        // absent EMP_ID, the catalogue methods below answer "[]" from the empty list nada.
        boolean empresa = achar(tabela("empresa"), "EMP_ID", p.get("EMP_ID")) != null;
        List<Map<String, String>> nada = new ArrayList<>();
        switch (nome) {
            case "ConsultaProdutoFotoPromocao":
            case "ConsultaProdutoFotoPromocao_Novo":
                return json(empresa ? tabela("promocao") : nada);
            case "Carrega_Parametros_Ws":
            case "Carrega_Parametros_Novo_Ws":
                List<Map<String, String>> parametros = new ArrayList<>();
                for (Map<String, String> r : empresa ? tabela("parametro") : nada) {
                    // A copy, so switching the text for a closed company never changes the stored
                    // parametro row; objeto later leaves _TEXTO_FECHADO itself out of the JSON.
                    Map<String, String> c = new LinkedHashMap<>(r);
                    if ("N\u00c3O".equals(c.get("EMP_MOBILE_ATIVO_3")) && c.containsKey("_TEXTO_FECHADO"))
                        c.put("ERP_TEXTO_ATENDIMENTO_3", c.get("_TEXTO_FECHADO"));
                    parametros.add(c);
                }
                return json(parametros);
            case "Carrega_Categoria_Novo_Ws":
                return json(empresa ? tabela("categoria") : nada);
            case "Carrega_Produto_Sem_Tamanho_Novo_Ws":
                return json(empresa ? tabela("produto") : nada);
            case "Carrega_Produto_Com_Tamanho_Novo_Ws":
                List<Map<String, String>> sabores = new ArrayList<>();
                for (Map<String, String> r : empresa ? tabela("sabor") : nada)
                    if (r.get("EML_ID_47").equals(p.get("EML_ID"))) sabores.add(r);
                return json(sabores);
            case "Carrega_Emabalagem_Novo_Ws":
                return json(empresa ? tabela("embalagem") : nada);
            case "Carrega_Area_Entrega_Novo_Ws":
                return json(empresa ? tabela("area") : nada);
            case "Carrega_Empresa_Novo_Ws":
                return json(empresa ? tabela("empresa") : nada);
            case "Carrega_FormaRecebimento_Novo_Ws":
                return json(empresa ? tabela("forma") : nada);
            case "ConsultaParceiro_Novo": {
                // One bare object, or nothing at all when the phone is unknown.
                Map<String, String> par = achar(parceiros, "CELULAR", p.get("Celular"));
                if (par == null) return "";
                // When the partner has no address yet, PEE_ID_50 is "0"; otherwise it comes from
                // the first address row with the partner's PAR_ID_50.
                Map<String, String> end = achar(parceiroEnderecos, "PAR_ID_50", par.get("PAR_ID_23"));
                Map<String, String> r = new LinkedHashMap<>();
                r.put("PAR_ID_23", par.get("PAR_ID_23"));
                r.put("PEE_ID_50", end == null ? "0" : end.get("PEE_ID_50"));
                r.put("PAR_RAZAO_SOCIAL_23", par.get("PAR_RAZAO_SOCIAL_23"));
                r.put("CELULAR", par.get("CELULAR"));
                return objeto(r);
            }
            case "ConsultaParceiroEnderecoPorID_Novo": {
                // Only addresses with a street: the app's own partner-address insert carries just the phone.
                List<Map<String, String>> r = new ArrayList<>();
                for (Map<String, String> e : parceiroEnderecos)
                    if (e.get("PAR_ID_50").equals(p.get("PAR_ID")) && !e.getOrDefault("PEE_LOGRADOURO_50", "").isEmpty()) r.add(e);
                return json(r);
            }
            case "ConsultaProdutoPorCodigo_Novo": {
                // A product without photo gives an empty list.
                List<Map<String, String>> r = new ArrayList<>();
                // The id is looked up among products first and then among sabor rows, so a flavour
                // with a _FOTO also gets a photo.
                Map<String, String> pro = achar(tabela("produto"), "PRO_ID_7", p.get("PRO_ID"));
                if (pro == null) pro = achar(tabela("sabor"), "PRO_ID_7", p.get("PRO_ID"));
                if (empresa && pro != null && pro.get("_FOTO") != null) {
                    Map<String, String> cat = achar(tabela("categoria"), "PCT_ID_21", pro.get("PCT_ID_21"));
                    Map<String, String> f = new LinkedHashMap<>();
                    f.put("PRO_ID_7", pro.get("PRO_ID_7"));
                    f.put("NOME_PRODUTO", pro.get("NOME_PRODUTO"));
                    f.put("PRECO_VENDA", pro.getOrDefault("PRECO_VENDA", "0.00"));
                    f.put("PCT_ID_21", pro.get("PCT_ID_21"));
                    f.put("PCT_DESCRICAO_INTERNET_21", cat == null ? "" : cat.get("PCT_DESCRICAO_INTERNET_21"));
                    f.put("PRO_PRODUTO_DESCRICAO_ITENS_7", pro.get("PRO_PRODUTO_DESCRICAO_ITENS_7"));
                    // The photo is a 200x200 PNG of the _FOTO colour, sent as Base64 text.
                    f.put("PRO_FOTO_BASE", Base64.getEncoder().encodeToString(png(pro.get("_FOTO"))));
                    r.add(f);
                }
                return json(r);
            }
            case "Insere_Parceiro_Novo_Ws":
                // Answers the new id as quoted text such as "PAR_ID_23:3"; all request fields
                // except the credentials are stored on the new partner row.
                return "\"PAR_ID_23:" + inserir("Parceiro", parceiros, "PAR_ID_23", p) + "\"";
            case "Insere_Parceiro_Endereco_Novo_Ws": {
                // The app sends only PAR_ID and CELULAR here: this is where the partner gets its phone.
                Map<String, String> par = achar(parceiros, "PAR_ID_23", p.get("PAR_ID"));
                // The stored partner row is changed in place, so a later ConsultaParceiro_Novo
                // with this phone finds it.
                if (par != null) par.put("CELULAR", p.get("CELULAR"));
                Map<String, String> e = new LinkedHashMap<>();
                e.put("PAR_ID_50", p.get("PAR_ID"));
                e.put("PEE_CELULAR_50", p.get("CELULAR"));
                return "\"PEE_ID_50:" + inserir("Endereço de parceiro", parceiroEnderecos, "PEE_ID_50", e) + "\"";
            }
            case "Insere_Pedido_Endereco_Novo_Ws":
                return "\"PEE_ID_50:" + inserir("Endereço de pedido", pedidoEnderecos, "PEE_ID_50", p) + "\"";
            case "Insere_Pedido_Novo_Ws":
                return "\"PED_ID_54:" + inserir("Pedido", pedidos, "PED_ID_54", p) + "\"";
            case "Insere_Pedido_Itens_N_Ws":
                return "\"PEI_ID_55:" + inserir("Item de pedido", pedidoItens, "PEI_ID_55", p) + "\"";
            default:
                return null;
        }
    }

    /** Stores the fields (without UserName and Password) under a new id, prints one line, returns the id. */
    private int inserir(String rotulo, List<Map<String, String>> lista, String campoId, Map<String, String> campos) {
        // The new id is one above the highest stored id, and at least 1: ids 1, 2 and 5 give 6,
        // and an empty list gives 1. A stored id that is missing or not a number throws
        // NumberFormatException, which is answered as 500.
        int id = 1;
        for (Map<String, String> r : lista) id = Math.max(id, Integer.parseInt(r.get(campoId)) + 1);
        Map<String, String> r = new LinkedHashMap<>();
        r.put(campoId, String.valueOf(id));
        // The id goes in first so it leads the row's field order and the printed line; the
        // credentials are removed after copying, so they are neither stored nor printed.
        r.putAll(campos);
        r.remove("UserName");
        r.remove("Password");
        lista.add(r);
        StringBuilder linha = new StringBuilder(rotulo + " " + id + ":");
        for (Map.Entry<String, String> c : r.entrySet())
            if (!c.getKey().equals(campoId)) linha.append(' ').append(c.getKey()).append('=').append(c.getValue());
        System.out.println(linha);
        return id;
    }

    /**
     * s.length() > 1 means an object already follows the '[', so commas go only between objects:
     * no rows give [] and two rows give [{..},{..}].
     */
    private static String json(List<Map<String, String>> registros) {
        StringBuilder s = new StringBuilder("[");
        for (Map<String, String> r : registros) s.append(s.length() > 1 ? "," : "").append(objeto(r));
        return s.append(']').toString();
    }

    /** A JSON object of string values; fields starting with "_" stay on the server. */
    private static String objeto(Map<String, String> r) {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<String, String> c : r.entrySet()) {
            if (c.getKey().startsWith("_")) continue;
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled in turn; e.g. a"b becomes a\"b, and a null value becomes an
            // empty string.
            String v = c.getValue() == null ? "" : c.getValue().replace("\\", "\\\\").replace("\"", "\\\"");
            s.append(s.length() > 1 ? "," : "").append('"').append(c.getKey()).append("\":\"").append(v).append('"');
        }
        return s.append('}').toString();
    }

    /** The CEP answer on one line after the declaration; the app splits it by its tags. */
    private String cep(String numero) {
        // A known cep fills every CAMPOS_CEP element from its row, falling back to the default
        // after '=' or to empty; e.g. a row without uf gives <uf></uf>, and a row without
        // resultado gives <resultado>1</resultado>.
        Map<String, String> c = achar(tabela("cep"), "cep", numero);
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<webservicecep>");
        // An unknown or absent cep gets only four elements, e.g. 12345678 missing from the
        // catalogue gives
        // <quantidade>0</quantidade><cep>12345678</cep><resultado>0</resultado><resultado_txt>cep
        // nao encontrado</resultado_txt>.
        String[] campos = c != null ? CAMPOS_CEP
                : new String[]{"quantidade=0", "cep=" + (numero == null ? "" : numero), "resultado=0", "resultado_txt=cep nao encontrado"};
        for (String campo : campos) {
            // A split limit of 2 keeps any later '=' inside the default value.
            String[] nv = campo.split("=", 2);
            String v = c != null && c.containsKey(nv[0]) ? c.get(nv[0]) : nv.length > 1 ? nv[1] : "";
            s.append('<').append(nv[0]).append('>').append(v).append("</").append(nv[0]).append('>');
        }
        return s.append("</webservicecep>\n").toString();
    }

    /** A plain square PNG of one colour ("#RRGGBB"). */
    static byte[] png(String cor) throws IOException {
        // cor must be '#' (or any single character) followed by six hex digits, e.g. "#FF8800"
        // gives 0xFF8800; a null colour throws NullPointerException, which atender answers with
        // 500.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(cor.substring(1), 16);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
