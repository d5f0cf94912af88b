/*
 * Drives the customer, job-sheet and SMS endpoints through MockMvc against the full Spring
 * context. One MongoDB server and one gateway server live in static fields, and properties() hands
 * their ports to Spring, so every test shares the same data and the same gateway request count.
 * Tests therefore never assume empty collections: each creates its own customers with fresh mobile
 * numbers and checks only its own ids. SMS checks compare counts taken before and after a call,
 * and a reply is queued before any notifying create.
 */
package com.eltetor.samarth_technologies;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.eltetor.samarth_technologies.model.entity.ReceivedItem;
import com.eltetor.samarth_technologies.model.request.CreateCustomerRequest;
import com.eltetor.samarth_technologies.model.request.JobSheetRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Every job through the real application context, against an in-process MongoDB and a local HTTP
 * server in place of the SMS gateway.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SamarthTechnologiesApplicationTests {

    /**
     * Bound when the class loads, before properties() reads the port below.
     */
    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    /**
     * Its recorded requests and queued replies outlast each test, so a test that triggers an SMS
     * must take its own request.
     */
    static final MockWebServer SMS_GATEWAY = new MockWebServer();
    /**
     * incrementAndGet yields 900000001, then 900000002 and so on, so each nextMobile call gives a
     * number unused in this run, keeping the unique mobileNumber index from rejecting test
     * customers.
     */
    static final AtomicInteger MOBILE = new AtomicInteger(900000000);

    /**
     * Runs before the context is built, pointing the database port and the SMS base URL at the two
     * local servers.
     */
    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.port", MONGO_ADDRESS::getPort);
        registry.add("sms.api.base-url", () -> "http://localhost:" + SMS_GATEWAY.getPort());
    }

    @Autowired
    MockMvc mockMvc;
    @Autowired
    ObjectMapper objectMapper;

    // Customers

    @Test
    void createCustomer() throws Exception {
        // Fixed number 7000000001; no other create in the class uses it, so the unique index
        // accepts it.
        send(post("/api/customers"), customer("Asha Rao", "7000000001")).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("Customer created"))
                .andExpect(jsonPath("$.payload.customerId").isNotEmpty())
                .andExpect(jsonPath("$.payload.mobileNumber").value("7000000001"));
    }

    @Test
    void listCustomers() throws Exception {
        String id = createCustomer("Listed Customer");
        // Other tests' customers may also be listed, so only the presence of this id is checked.
        mockMvc.perform(get("/api/customers")).andExpect(status().isOk())
                .andExpect(jsonPath("$.payload[*].customerId", hasItem(id)));
    }

    @Test
    void getCustomer() throws Exception {
        String id = createCustomer("Fetched Customer");
        mockMvc.perform(get("/api/customers/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.payload.fullName").value("Fetched Customer"))
                .andExpect(jsonPath("$.message").value("Customer with id " + id + " fetched successfully"));
    }

    @Test
    void searchCustomersIsCaseInsensitiveAndLiteral() throws Exception {
        // Only this name holds the literal text K.Search; if the dot were read as a regex
        // wildcard, Ravi KxSearch would also match and the length would be 2 instead of 1.
        String dotted = createCustomer("Ravi K.Search");
        createCustomer("Ravi KxSearch");
        // The uppercase SEARCH in the term checks that matching ignores case.
        mockMvc.perform(get("/api/customers/search").param("type", "fullName").param("searchTerm", "k.SEARCH"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.payload.length()").value(1))
                .andExpect(jsonPath("$.payload[0].customerId").value(dotted));
    }

    @Test
    void updateCustomer() throws Exception {
        String id = createCustomer("Old Name");
        // Changes both name and mobile; 7000000002 is created nowhere else in the class, so no
        // duplicate key arises.
        send(put("/api/customers/" + id), customer("New Name", "7000000002")).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("Customer " + id + " updated"));
        // Re-reads the customer so the check covers what was stored, not only what was echoed.
        mockMvc.perform(get("/api/customers/" + id))
                .andExpect(jsonPath("$.payload.fullName").value("New Name"))
                .andExpect(jsonPath("$.payload.mobileNumber").value("7000000002"));
    }

    @Test
    void deleteCustomer() throws Exception {
        String id = createCustomer("Deleted Customer");
        mockMvc.perform(delete("/api/customers/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("Customer " + id + " deleted"));
        // Status isn't asserted here; a deleted id is expected to come back with a null payload.
        mockMvc.perform(get("/api/customers/" + id)).andExpect(jsonPath("$.payload").value(nullValue()));
    }

    // Job sheets

    @Test
    void createJobSheetWithoutNotification() throws Exception {
        // Taken first because requests from other tests stay in the shared count; with
        // notifyCustomer false it must not change.
        int smsBefore = SMS_GATEWAY.getRequestCount();
        send(post("/api/jobsheet"), jobSheet(createCustomer("Walk In"), false)).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("JobSheet created"))
                .andExpect(jsonPath("$.payload.jobSheetId").isNotEmpty())
                .andExpect(jsonPath("$.payload.product.brand").value("Acme"))
                .andExpect(jsonPath("$.payload.receivedItems[0].name").value("Charger"))
                .andExpect(jsonPath("$.payload.createdDate").isNumber());
        assertThat(SMS_GATEWAY.getRequestCount()).isEqualTo(smsBefore);
    }

    @Test
    void listJobSheets() throws Exception {
        String id = createJobSheet(false);
        String body = mockMvc.perform(get("/api/jobsheet")).andExpect(status().isOk())
                .andExpect(jsonPath("$.payload[*].jobSheetId", hasItem(id)))
                .andReturn().getResponse().getContentAsString();
        // The message embeds the list size, e.g. seven sheets give "7 JobSheets fetched
        // successfully", so the expected text is built from the payload actually returned.
        int count = JsonPath.<List<?>>read(body, "$.payload").size();
        assertThat(JsonPath.<String>read(body, "$.message")).isEqualTo(count + " JobSheets fetched successfully");
    }

    @Test
    void getJobSheet() throws Exception {
        String id = createJobSheet(false);
        mockMvc.perform(get("/api/jobsheet/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.payload.jobSheetId").value(id))
                .andExpect(jsonPath("$.payload.product.imei1").value("356000000000001"));
    }

    @Test
    void updateJobSheetKeepsCustomerAndCreatedDate() throws Exception {
        String id = createJobSheet(false);
        String before = mockMvc.perform(get("/api/jobsheet/" + id)).andReturn().getResponse().getContentAsString();
        // The request names another customer; the checks below expect the stored customerId and
        // createdDate from before the update to be kept rather than taken from the request.
        JobSheetRequest update = jobSheet("someone-else", false);
        update.setBrand("Other Brand");
        update.setRemarks("Screen replaced");
        send(put("/api/jobsheet/" + id), update).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("JobSheet updated successfully"));
        mockMvc.perform(get("/api/jobsheet/" + id))
                .andExpect(jsonPath("$.payload.product.brand").value("Other Brand"))
                .andExpect(jsonPath("$.payload.remarks").value("Screen replaced"))
                .andExpect(jsonPath("$.payload.customerId").value(JsonPath.<String>read(before, "$.payload.customerId")))
                .andExpect(jsonPath("$.payload.createdDate").value(JsonPath.<Long>read(before, "$.payload.createdDate")));
    }

    @Test
    void deleteJobSheet() throws Exception {
        String id = createJobSheet(false);
        mockMvc.perform(delete("/api/jobsheet/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("JobSheet " + id + " deleted"));
        mockMvc.perform(get("/api/jobsheet/" + id)).andExpect(jsonPath("$.payload").value(nullValue()));
    }

    // SMS notification

    @Test
    void createJobSheetWithNotificationSendsSmsToTheCustomer() throws Exception {
        // MockWebServer answers in queue order, so this reply serves the single SMS this test
        // causes.
        SMS_GATEWAY.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"type\":\"success\",\"message\":\"sent\"}"));
        // A known number lets the SMS body be checked against it below.
        String mobile = nextMobile();
        String customerId = customerIdOf(send(post("/api/customers"), customer("Notified Person", mobile)));
        int smsBefore = SMS_GATEWAY.getRequestCount();

        send(post("/api/jobsheet"), jobSheet(customerId, true)).andExpect(status().isOk());

        // Exactly one gateway call is expected per notifying create.
        assertThat(SMS_GATEWAY.getRequestCount()).isEqualTo(smsBefore + 1);
        // Waits up to 5 seconds for the oldest request not yet taken, which relies on each other
        // SMS-triggering test having taken its own.
        RecordedRequest sms = SMS_GATEWAY.takeRequest(5, TimeUnit.SECONDS);
        assertThat(sms.getMethod()).isEqualTo("POST");
        assertThat(sms.getPath()).isEqualTo("/api/v5/flow/");
        String body = sms.getBody().readUtf8();
        // The body is expected to carry the stored customer's mobile and name.
        assertThat(JsonPath.<String>read(body, "$.mobiles")).isEqualTo(mobile);
        assertThat(JsonPath.<String>read(body, "$.name")).isEqualTo("Notified Person");
    }

    @Test
    void gatewayFailuresStillReturnTheSavedJobSheet() throws Exception {
        // A 400 rejection and a connection dropped after the request are tried in turn; each
        // create must still succeed and leave a readable sheet, so a gateway failure must neither
        // fail nor undo the save.
        MockResponse rejected = new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                .setBody("{\"type\":\"error\",\"message\":\"rejected\"}");
        MockResponse unanswered = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        for (MockResponse failure : List.of(rejected, unanswered)) {
            SMS_GATEWAY.enqueue(failure);
            String id = createJobSheet(true);
            // Drains this round's recorded request so a later test's takeRequest does not receive
            // it.
            SMS_GATEWAY.takeRequest(5, TimeUnit.SECONDS);
            mockMvc.perform(get("/api/jobsheet/" + id)).andExpect(jsonPath("$.payload.jobSheetId").value(id));
        }
    }

    // Error paths

    @Test
    void blankRequiredFieldsAreBadRequests() throws Exception {
        // A single space counts as blank, as does the empty mobile below; a fresh mobile keeps the
        // first case from colliding with another customer.
        send(post("/api/customers"), customer(" ", nextMobile())).andExpect(status().isBadRequest());
        send(post("/api/customers"), customer("No Number", "")).andExpect(status().isBadRequest());
        JobSheetRequest noBrand = jobSheet("any", false);
        noBrand.setBrand("");
        send(post("/api/jobsheet"), noBrand).andExpect(status().isBadRequest());
        // A whitespace-only search term is also expected to be a 400.
        mockMvc.perform(get("/api/customers/search").param("type", "fullName").param("searchTerm", " "))
                .andExpect(status().isBadRequest());
    }

    @Test
    void duplicateMobileNumberIsRejected() throws Exception {
        String mobile = nextMobile();
        send(post("/api/customers"), customer("First", mobile)).andExpect(status().isOk());
        // The same number again hits the unique index, and the answer is expected in the
        // error-body shape with status 400 and a fixed message.
        send(post("/api/customers"), customer("Second", mobile)).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.status").value(400))
                .andExpect(jsonPath("$.message").value("Duplicate Customer, Bad Request"));
    }

    @Test
    void unknownIdsAreNotFound() throws Exception {
        // The id "missing" is never created; update and delete on both customers and job sheets
        // answer 404 with the id inside the message.
        send(put("/api/customers/missing"), customer("Nobody", nextMobile())).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("Customer missing not found"));
        mockMvc.perform(delete("/api/customers/missing")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("Customer missing not found"));
        // Job-sheet errors spell "Job Sheet" with a space, unlike the "JobSheet" of success
        // messages.
        send(put("/api/jobsheet/missing"), jobSheet("any", false)).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("Job Sheet missing not found"));
        mockMvc.perform(delete("/api/jobsheet/missing")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.status").value(404))
                .andExpect(jsonPath("$.message").value("Job Sheet missing not found"));
    }

    // Helpers

    private ResultActions send(MockHttpServletRequestBuilder request, Object body) throws Exception {
        // Serializes the request with the application's own ObjectMapper, so the JSON follows the
        // same mapper configuration the controllers use.
        return mockMvc.perform(request.contentType(MediaType.APPLICATION_JSON)
                .content(objectMapper.writeValueAsString(body)));
    }

    private static String nextMobile() {
        return String.valueOf(MOBILE.incrementAndGet());
    }

    private static CreateCustomerRequest customer(String fullName, String mobileNumber) {
        // Only name and mobile vary; the other fields are fixed valid values.
        return CreateCustomerRequest.builder().fullName(fullName).gender("F").emailId("someone@example.com")
                .mobileNumber(mobileNumber).address("12 Market Road").build();
    }

    private String customerIdOf(ResultActions created) throws Exception {
        // Asserts 200 before reading, so a failed create stops here rather than as a missing-path
        // error from JsonPath.
        return JsonPath.read(created.andExpect(status().isOk()).andReturn().getResponse().getContentAsString(),
                "$.payload.customerId");
    }

    private String createCustomer(String fullName) throws Exception {
        return customerIdOf(send(post("/api/customers"), customer(fullName, nextMobile())));
    }

    /**
     * Builds a complete, valid job sheet; callers change single fields on the result to exercise
     * one rule at a time, and brand, imei1 and the charger item are the values other tests check.
     */
    private static JobSheetRequest jobSheet(String customerId, boolean notifyCustomer) {
        ReceivedItem charger = new ReceivedItem();
        charger.setName("Charger");
        return JobSheetRequest.builder().serviceType("Repair").customerId(customerId).type("Phone").brand("Acme")
                .modelName("A1").imei1("356000000000001").color("Black").configuration("4GB/64GB")
                .warrantyStatus("Out of warranty").condition("Cracked screen").estimatedCost(1500.0)
                .advancePaid(500.0).expectedDeliveryDate(1767225600000L).receivedItems(List.of(charger))
                .remarks("Handle with care").assignedOperator("Operator 1").notifyCustomer(notifyCustomer).build();
    }

    private String createJobSheet(boolean notifyCustomer) throws Exception {
        // Creates a fresh owner customer for each sheet, so no two sheets share a customer across
        // tests.
        return JsonPath.read(send(post("/api/jobsheet"), jobSheet(createCustomer("Job Owner"), notifyCustomer))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(), "$.payload.jobSheetId");
    }
}
