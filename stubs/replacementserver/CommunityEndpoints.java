/* Part of the replacement server (see ReplacementServer): endpoints of one area, from its own data. */
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * The community of com.lanmedor.sdk (base https://community.example/communities/genuin/api/, and the
 * app's community base https://community.vendor.example/communities/genuin/api/ for its carousel):
 * search, loop details and messages, community details, profiles and embed carousels, from a small
 * set of people, communities, loops and messages. The requester is the person whose email is the
 * "Authorization: Bearer" token; an embed request with a token unknown so far adds that person.
 */
final class CommunityEndpoints {

    static final String BASE = "community.example/communities/genuin/api/";
    private static final int EMBED_PAGE_SIZE = 10;

    record Person(String id, String name, String nickname, String email, String bio) { }
    record Community(String id, String name, String handle, String description, String ownerId, List<String> members, String welcomeLoopId) { }
    record Loop(String id, String name, String description, String communityId, String ownerId, List<String> members, boolean isPrivate, boolean welcome) { }
    record Message(String id, String loopId, String ownerId, String text, long time) { }

    private static final List<Person> PEOPLE = new CopyOnWriteArrayList<>(List.of(
            new Person("u1", "Maya Patel", "mayap", "maya@members.example", "ICU nurse and NCLEX tutor"),
            new Person("u2", "Daniel Okafor", "dano", "daniel@members.example", "Pharmacy student"),
            new Person("u3", "Lena Fischer", "lenaf", "lena@members.example", "Night-shift RN")));
    private static final List<Community> COMMUNITIES = List.of(
            new Community("c1", "Nursing Students", "nursingstudents", "Study together for the NCLEX.", "u1", List.of("u1", "u2", "u3"), "l1"),
            new Community("c2", "Pharmacology Review", "pharmreview", "Drug classes, doses and mnemonics.", "u2", List.of("u2", "u3"), null));
    private static final List<Loop> LOOPS = List.of(
            new Loop("l1", "Welcome to Nursing Students", "Say hello and tell us what you are studying for. Weekly question threads start every Monday;"
                    + " the rules and the schedule are on https://community.example/communities/genuin/nursingstudents", "c1", "u1", List.of("u1", "u2", "u3"), false, true),
            new Loop("l2", "Cardiac drugs", "Beta blockers, ACE inhibitors and friends.", "c2", "u2", List.of("u2", "u3"), false, false),
            new Loop("l3", "Night shift study group", "Quiet hours, hard questions.", "c1", "u3", List.of("u3"), true, false));
    private static final List<Message> MESSAGES = List.of(
            new Message("m1", "l1", "u1", "Welcome everyone! Introduce yourselves.", 1),
            new Message("m2", "l1", "u2", "Hi, Daniel here, pharmacy.", 2),
            new Message("m3", "l1", "u3", "Lena, night shift RN.", 3),
            new Message("m4", "l2", "u2", "Metoprolol: a cardioselective beta-1 blocker.", 4),
            new Message("m5", "l3", "u3", "Who else is up at 3am?", 5));
    private static final Map<String, String> EMBEDS = Map.of("emb-nursing", "c1", "emb-pharm", "c2");

    private CommunityEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.handle(BASE, CommunityEndpoints::answer);
        server.handle("community.vendor.example/communities/genuin/api/", CommunityEndpoints::answer);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()).split("/");
        Map<String, String> params = ReplacementServer.params(exchange);
        Person viewer = viewer(exchange, params, path[0].equals("embeds"));
        String id = path.length > 1 ? path[1] : "";
        JsonElement data;
        switch (path[0]) {
            case "search" -> data = search(params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT), viewer);
            case "loops" -> {
                Loop loop = find(LOOPS, Loop::id, id);
                if (loop == null) { error(exchange, 404, "Loop not found"); return; }
                if (loop.isPrivate() && status(loop.ownerId(), loop.members(), viewer) == 0) {
                    ReplacementServer.send(exchange, 412, "text/plain", "");
                    return;
                }
                data = path.length > 2 && path[2].equals("messages") ? messages(loop, Integer.MAX_VALUE) : loop(loop, viewer);
            }
            case "communities" -> {
                Community community = find(COMMUNITIES, Community::id, id);
                if (community == null) { error(exchange, 404, "Community not found"); return; }
                data = community(community, viewer);
            }
            case "profiles" -> {
                Person person = find(PEOPLE, Person::id, id);
                if (person == null) { error(exchange, 404, "Profile not found"); return; }
                JsonObject profile = person(person);
                profile.addProperty("bio", person.bio());
                profile.addProperty("communityCount", COMMUNITIES.stream().filter(c -> c.members().contains(person.id())).count());
                profile.addProperty("loopCount", LOOPS.stream().filter(l -> l.members().contains(person.id())).count());
                data = profile;
            }
            case "embeds" -> {
                Community community = find(COMMUNITIES, Community::id, EMBEDS.get(id));
                if (community == null) { error(exchange, 404, "Embed not found"); return; }
                int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
                JsonArray loops = new JsonArray();
                LOOPS.stream().filter(l -> l.communityId().equals(community.id()) && !l.isPrivate())
                        .skip((long) (page - 1) * EMBED_PAGE_SIZE).limit(EMBED_PAGE_SIZE).forEach(l -> loops.add(loop(l, viewer)));
                JsonObject embed = new JsonObject();
                embed.addProperty("title", community.name());
                embed.add("loops", loops);
                data = embed;
            }
            default -> { error(exchange, 404, "Not found"); return; }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        ReplacementServer.json(exchange, 200, body.toString());
    }

    private static synchronized Person viewer(HttpExchange exchange, Map<String, String> params, boolean signIn) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String email = auth.substring(7).trim();
        Person person = PEOPLE.stream().filter(p -> p.email().equalsIgnoreCase(email)).findFirst().orElse(null);
        if (person == null && signIn) {
            String nickname = params.getOrDefault("nickname", email.split("@")[0]);
            person = new Person("u" + (PEOPLE.size() + 1), params.getOrDefault("name", nickname), nickname, email, "");
            PEOPLE.add(person);
        }
        return person;
    }

    private static JsonObject search(String q, Person viewer) {
        JsonArray people = new JsonArray(), communities = new JsonArray(), loops = new JsonArray();
        if (!q.isEmpty()) {
            PEOPLE.stream().filter(p -> matches(q, p.name(), p.nickname())).forEach(p -> people.add(person(p)));
            COMMUNITIES.stream().filter(c -> matches(q, c.name(), c.handle(), c.description())).forEach(c -> communities.add(community(c, viewer)));
            LOOPS.stream().filter(l -> matches(q, l.name(), l.description())).forEach(l -> loops.add(loop(l, viewer)));
        }
        JsonObject result = new JsonObject();
        result.add("people", people);
        result.add("communities", communities);
        result.add("loops", loops);
        return result;
    }

    private static boolean matches(String q, String... fields) {
        for (String field : fields) if (field.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** 2: owner, 1: member, 0: neither (or no requester). */
    private static int status(String ownerId, List<String> members, Person viewer) {
        if (viewer == null) return 0;
        return viewer.id().equals(ownerId) ? 2 : members.contains(viewer.id()) ? 1 : 0;
    }

    private static JsonObject person(Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", p.id());
        o.addProperty("name", p.name());
        o.addProperty("nickname", p.nickname());
        return o;
    }

    private static JsonObject community(Community c, Person viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("communityId", c.id());
        o.addProperty("name", c.name());
        o.addProperty("handle", c.handle());
        o.addProperty("description", c.description());
        o.addProperty("memberCount", c.members().size());
        o.addProperty("welcomeLoopId", c.welcomeLoopId());
        o.addProperty("loggedInUserStatus", status(c.ownerId(), c.members(), viewer));
        return o;
    }

    private static JsonObject loop(Loop l, Person viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("chatId", l.id());
        o.addProperty("name", l.name());
        o.addProperty("description", l.description());
        o.addProperty("isWelcomeLoop", l.welcome());
        o.add("community", community(find(COMMUNITIES, Community::id, l.communityId()), viewer));
        o.add("latestMessages", messages(l, 3));
        o.addProperty("loggedInUserStatus", status(l.ownerId(), l.members(), viewer));
        return o;
    }

    /** The loop's messages, newest first, at most {@code limit}. */
    private static JsonArray messages(Loop l, int limit) {
        JsonArray array = new JsonArray();
        MESSAGES.stream().filter(m -> m.loopId().equals(l.id())).sorted(Comparator.comparingLong(Message::time).reversed())
                .limit(limit).forEach(m -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("messageId", m.id());
                    o.addProperty("text", m.text());
                    o.add("owner", person(find(PEOPLE, Person::id, m.ownerId())));
                    array.add(o);
                });
        return array;
    }

    private static <T> T find(List<T> list, Function<T, String> key, String id) {
        return list.stream().filter(t -> key.apply(t).equals(id)).findFirst().orElse(null);
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        ReplacementServer.json(exchange, status, o.toString());
    }
}
