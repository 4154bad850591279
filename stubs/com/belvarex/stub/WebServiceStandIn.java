/*
 * Stand-in for the app's web services (the meeting service, the tracker and the community image
 * service), which can't be had here: one small HTTP server on this machine. Every answer is
 * computed from the request, from its data file places.txt and from what was posted to it.
 * Run alone: mvn -q compile exec:java [-Dexec.args=PORT]
 */
package com.belvarex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class WebServiceStandIn {
	public static final int DEFAULT_PORT = 8642;
	static final double RADIUS_KM = 25;
	static final int PAGE_SIZE = 5;
	/** The upload slots of each section: width and height. */
	static final Map<String, int[][]> SLOTS = Map.of("PhotoAlbums", new int[][] { { 100, 100 }, { 800, 600 } },
			"VisualTracking", new int[][] { { 100, 100 }, { 600, 800 } });

	private final HttpServer server;
	private final List<String[]> places = new ArrayList<>();
	private final List<String[]> meetings = new ArrayList<>();
	private final Map<Integer, byte[]> images = new HashMap<>();
	/** Tracker entries by date (yyyy-MM-dd). */
	private final Map<String, List<JsonObject>> entries = new HashMap<>();
	private int lastImageId;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("web service stand-in on http://localhost:" + (args.length > 0 ? args[0] : DEFAULT_PORT));
	}

	public static WebServiceStandIn start(int port) throws IOException {
		return new WebServiceStandIn(port);
	}

	private WebServiceStandIn(int port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\\|");
				(f[0].equals("place") ? places : f[0].equals("meeting") ? meetings : new ArrayList<String[]>()).add(f);
			}
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String text = new String(body, StandardCharsets.UTF_8);
		String base = "http://localhost:" + server.getAddress().getPort() + "/community";
		if (path.equals("/meetings/MeetingFinder.aspx") && "50".equals(query.get("command"))) {
			StringBuilder xml = new StringBuilder("<GeoCodeResults>");
			for (String[] place : places) {
				if (place[1].toLowerCase().contains(query.get("Location").toLowerCase())) {
					xml.append("<Place><Name>").append(place[1]).append("</Name><Latitude>").append(place[2])
							.append("</Latitude><Longitude>").append(place[3]).append("</Longitude></Place>");
				}
			}
			xml(exchange, xml.append("</GeoCodeResults>"));
		} else if (path.equals("/meetings/MeetingFinder.aspx")) {
			xml(exchange, mapData(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude")),
					Integer.parseInt(query.get("pagenumber"))));
		} else if (path.equals("/community/Services/ContentServicePage.aspx")) {
			StringBuilder xml = new StringBuilder("<ContentServiceResponse><ThumbnailCollection>");
			for (int[] size : SLOTS.get(tag(text, "Section"))) {
				int id = ++lastImageId;
				xml.append("<Thumbnail><Height>").append(size[1]).append("</Height><Width>").append(size[0])
						.append("</Width><DownloadUrl>").append(base).append("/image/").append(id)
						.append("</DownloadUrl><UploadUrl>").append(base).append("/upload/").append(id).append("</UploadUrl></Thumbnail>");
			}
			xml(exchange, xml.append("</ThumbnailCollection></ContentServiceResponse>"));
		} else if (path.startsWith("/community/upload/")) {
			int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
			if (id > lastImageId) {
				throw new IllegalArgumentException("no upload slot " + id);
			}
			images.put(id, filePart(body, exchange.getRequestHeaders().getFirst("Content-Type")));
			xml(exchange, new StringBuilder("<UploadResult><Id>" + id + "</Id></UploadResult>"));
		} else if (path.startsWith("/community/image/") || path.equals("/community/Services/MealImage.aspx")) {
			byte[] image = images.get(Integer.parseInt(query.getOrDefault("id", path.substring(path.lastIndexOf('/') + 1))));
			if (image == null) {
				reply(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
			} else if (query.containsKey("width")) {
				reply(exchange, 200, "image/jpeg", scale(image, Integer.parseInt(query.get("width")), Integer.parseInt(query.get("height"))));
			} else {
				reply(exchange, 200, "image/jpeg", image);
			}
		} else if (path.equals("/tracker/SetFoodEntries") || path.equals("/tracker/SetActivityEntries")) {
			JsonObject json = JsonParser.parseString(text).getAsJsonObject();
			JsonArray posted = json.has("FoodItems") ? json.getAsJsonObject("FoodItems").getAsJsonArray("FoodItemEntry") : json.getAsJsonArray("ActivityEntry");
			for (JsonElement entry : posted) {
				LocalDate.parse(entry.getAsJsonObject().get("RecordDate").getAsString().substring(0, 10));
			}
			for (JsonElement element : posted) {
				JsonObject entry = element.getAsJsonObject();
				List<JsonObject> day = entries.computeIfAbsent(entry.get("RecordDate").getAsString().substring(0, 10), d -> new ArrayList<>());
				if (entry.get("DirtyState").getAsInt() == 2) {
					day.stream().filter(e -> key(e).equals(key(entry))).findFirst().ifPresent(day::remove);
				} else {
					day.add(entry);
				}
			}
			reply(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/tracker/GetTrackerDay")) {
			json(exchange, day(LocalDate.parse(date(text))));
		} else if (path.equals("/tracker/GetLightTrackerWeek")) {
			LocalDate monday = LocalDate.parse(date(text)).with(DayOfWeek.MONDAY);
			List<Object> days = new ArrayList<>();
			for (int i = 0; i < 7; i++) {
				days.add(day(monday.plusDays(i)));
			}
			json(exchange, Map.of("StartDate", monday + "T00:00:00", "Days", days));
		} else {
			reply(exchange, 404, "text/plain", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The meetings within RADIUS_KM of the point, nearest first, one page of them; empty when there are none. */
	private StringBuilder mapData(double latitude, double longitude, int page) {
		List<String[]> near = new ArrayList<>();
		for (String[] meeting : meetings) {
			if (distance(latitude, longitude, meeting) <= RADIUS_KM) {
				near.add(meeting);
			}
		}
		near.sort(Comparator.comparingDouble(m -> distance(latitude, longitude, m)));
		StringBuilder xml = new StringBuilder();
		if (near.isEmpty()) {
			return xml;
		}
		xml.append("<MeetingSearch><totalFound>").append(near.size()).append("</totalFound><page>").append(page).append("</page>");
		for (String[] m : near.subList(Math.min(near.size(), (page - 1) * PAGE_SIZE), Math.min(near.size(), page * PAGE_SIZE))) {
			xml.append(String.format("<Meeting><Name>%s</Name><Address>%s</Address><Latitude>%s</Latitude><Longitude>%s</Longitude><Time>%s</Time><Distance>%.1f</Distance></Meeting>",
					m[1], m[2], m[3], m[4], m[5], distance(latitude, longitude, m)));
		}
		return xml.append("</MeetingSearch>");
	}

	static double distance(double latitude, double longitude, String[] meeting) {
		double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(Double.parseDouble(meeting[3]));
		double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(meeting[4]) - longitude);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	/** The food points and the number of entries tracked on that date. */
	private Map<String, Object> day(LocalDate date) {
		List<JsonObject> day = entries.getOrDefault(date.toString(), List.of());
		double points = 0;
		for (JsonObject entry : day) {
			if (!entry.has("ActivityItem")) {
				points += entry.getAsJsonObject("PointsValue").get("Value").getAsDouble();
			}
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("ApplicableDate", date + "T00:00:00");
		answer.put("Points", points);
		answer.put("Entries", day.size());
		return answer;
	}

	private static String key(JsonObject entry) {
		return entry.has("ActivityItem") ? "activity " + entry.getAsJsonObject("ActivityItem").get("Id") : entry.get("@type") + " " + entry.get("ItemId");
	}

	private static String date(String dateEntryJson) {
		return JsonParser.parseString(dateEntryJson).getAsJsonObject().get("Date").getAsString().substring(0, 10);
	}

	private static String tag(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	/** The content of the first part of a multipart body. */
	static byte[] filePart(byte[] body, String contentType) {
		byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
		return java.util.Arrays.copyOfRange(body, start, indexOf(body, boundary, start));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		throw new IllegalArgumentException("not a multipart body");
	}

	private static byte[] scale(byte[] jpeg, int width, int height) throws IOException {
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		scaled.createGraphics().drawImage(ImageIO.read(new ByteArrayInputStream(jpeg)), 0, 0, width, height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "jpeg", out);
		return out.toByteArray();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void xml(HttpExchange exchange, StringBuilder xml) throws IOException {
		reply(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void json(HttpExchange exchange, Object answer) throws IOException {
		reply(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// No keep-alive: a client's pooled connection must not outlive a stand-in that tests stop and start again.
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
